package org.bukkit.entity;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for Bukkit's Player, which no registry here serves: a player's place and permissions,
 * the particles sent to them, and the cooldowns set on them (printed).
 */
public class Player extends CommandSender {

    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final EntityScheduler scheduler = new EntityScheduler();
    private Location location;
    private int particles;

    public Player(String name, UUID uuid, Location location, PrintStream out) {
        super(name, out);
        this.uuid = uuid;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Unlike Bukkit, which fires a PlayerTeleportEvent and returns whether the move happened, this
     * stub only sets the location.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean isOnline() {
        return Bukkit.getServer().getOnlinePlayers().contains(this);
    }

    /**
     * Unlike Bukkit, operators get no extra permissions and plugin.yml defaults are ignored, so
     * only nodes added through addPermission count.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void setCooldown(Material material, int ticks) {
        print("cooldown " + material + " " + ticks + " ticks");
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        particles += count;
    }

    /**
     * The particles received since the last call.
     */
    public int takeParticleCount() {
        int count = particles;
        particles = 0;
        return count;
    }

    public EntityScheduler getScheduler() {
        return scheduler;
    }
}
