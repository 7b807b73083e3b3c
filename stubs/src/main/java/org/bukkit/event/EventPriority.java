package org.bukkit.event;

/**
 * Stand-in for Bukkit's EventPriority, which no registry here serves: handlers run from first to
 * last in this order.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
