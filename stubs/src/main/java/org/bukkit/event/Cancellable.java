package org.bukkit.event;

/**
 * Stand-in for Bukkit's Cancellable, which no registry here serves.
 */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
