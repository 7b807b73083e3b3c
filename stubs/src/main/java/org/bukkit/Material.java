package org.bukkit;

/**
 * Stand-in for Bukkit's Material, which no registry here serves.
 */
public enum Material {
    ENDER_PEARL
}
