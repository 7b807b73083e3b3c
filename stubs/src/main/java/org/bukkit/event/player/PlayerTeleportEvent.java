/*
 * Holds player, origin and cause; Bukkit's also has getTo and many causes beyond ENDER_PEARL.
 */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's PlayerTeleportEvent, which no registry here serves.
 */
public class PlayerTeleportEvent implements Cancellable {

    public enum TeleportCause {
        ENDER_PEARL
    }

    private final Player player;
    private final Location from;
    private final TeleportCause cause;
    private boolean cancelled;

    public PlayerTeleportEvent(Player player, Location from, TeleportCause cause) {
        this.player = player;
        this.from = from;
        this.cause = cause;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getFrom() {
        return from;
    }

    public TeleportCause getCause() {
        return cause;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
