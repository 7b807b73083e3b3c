package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener, which no registry here serves: a holder of @EventHandler methods.
 */
public interface Listener {
}
