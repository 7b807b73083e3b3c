package org.bukkit.generator;

/**
 * Stand-in for Bukkit's WorldInfo, which no registry here serves.
 */
public interface WorldInfo {
    String getName();
}
