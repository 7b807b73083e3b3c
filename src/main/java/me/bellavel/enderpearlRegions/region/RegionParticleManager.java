/*
 * Shows a normal region's box to one player as red dust particles for 30 seconds, redrawn every 4
 * ticks. Tasks are tracked in a map keyed by player UUID, and starting a display cancels any task
 * already mapped to that player. A finished display removes and cancels its own task, and disable
 * cancels them all. drawBox builds the point list once per display: it samples the twelve edges at
 * quarter-block steps and lays a one-block grid over all six faces.
 */
package me.bellavel.enderpearlRegions.region;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.bellavel.enderpearlRegions.EnderpearlRegionsMain;
import me.bellavel.enderpearlRegions.service.lifecycle.LifecycleAware;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class RegionParticleManager implements LifecycleAware {

    private static final RegionParticleManager INSTANCE = new RegionParticleManager();
    private static final Particle.DustOptions PARTICLE_BIGBOX = new Particle.DustOptions(Color.RED, 0.9f);
    /**
     * 600 ticks: with 4-tick steps the task draws at elapsed 0 through 596, 150 times, and stops
     * on the run that reaches 600.
     */
    private static final int SHOW_DURATION_TICKS = 30 * 20;
    private static final int PARTICLE_INTERVAL_TICKS = 4;

    private final Map<UUID, BukkitTask> activeTasks = new ConcurrentHashMap<>();

    private RegionParticleManager() {
    }

    public static RegionParticleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEnable() {
        // No actions needed
    }

    @Override
    public void onDisable() {
        activeTasks.values().forEach(BukkitTask::cancel);
        activeTasks.clear();
    }

    /**
     * Shows the region's bounding box to the player with proper
     * iteration tracking to prevent overlapping tasks.
     */
    public void showRegion(Player player, EnderpearlRegion region) {
        // Global regions have no box to draw, so they are skipped along with invalid ones.
        if (!region.isValid() || region.isGlobal()) return;

        // Cancel any existing task
        cancelExisting(player.getUniqueId());
        List<Vector> points = drawBox(region.getBoundingBox());
        World world = Bukkit.getWorld(region.getWorld());
        if (world == null) return;

        // Uses a one-element array so the lambda can update a counter while capturing only
        // effectively final locals.
        final int[] ticksElapsed = {0};

        BukkitTask task = Bukkit.getScheduler().runTaskTimer(EnderpearlRegionsMain.get(), () -> {
            // Cancelling through cancelExisting also drops the map entry, so the task removes
            // itself when the player leaves or time runs out.
            if (!player.isOnline() || ticksElapsed[0] >= SHOW_DURATION_TICKS) {
                cancelExisting(player.getUniqueId());
                return;
            }

            for (Vector point : points) {
                // Player.spawnParticle sends only to this player, so other players never see the
                // outline.
                player.spawnParticle(Particle.DUST, point.getX(), point.getY(), point.getZ(), 1, 0, 0, 0, 0.0, PARTICLE_BIGBOX);
            }

            ticksElapsed[0] += PARTICLE_INTERVAL_TICKS;
        }, 0L, PARTICLE_INTERVAL_TICKS);

        // Stored by UUID so the next showRegion or cancelExisting call for this player can stop
        // it.
        activeTasks.put(player.getUniqueId(), task);
    }

    /**
     * Cancels the player's active particle task.
     */
    public void cancelExisting(UUID uuid) {
        BukkitTask existing = activeTasks.remove(uuid);
        if (existing != null) existing.cancel();
    }

    private static List<Vector> drawBox(BoundingBox box) {
        List<Vector> list = new ArrayList<>();
        // A null box, as on a global or invalid region, yields no points.
        if (box == null) return list;
        double minX = box.getMinX(), maxX = box.getMaxX();
        double minY = box.getMinY(), maxY = box.getMaxY();
        double minZ = box.getMinZ(), maxZ = box.getMaxZ();
        double EDGE_STEP = 0.25;
        // Outline first (edges along x, y and z).
        for (double x = minX; x <= maxX; x = snap(x + EDGE_STEP, maxX)) {
            list.add(new Vector(x, minY, minZ));
            list.add(new Vector(x, maxY, minZ));
            list.add(new Vector(x, minY, maxZ));
            list.add(new Vector(x, maxY, maxZ));
            if (x >= maxX) break;
        }
        for (double y = minY; y <= maxY; y = snap(y + EDGE_STEP, maxY)) {
            list.add(new Vector(minX, y, minZ));
            list.add(new Vector(maxX, y, minZ));
            list.add(new Vector(minX, y, maxZ));
            list.add(new Vector(maxX, y, maxZ));
            if (y >= maxY) break;
        }
        for (double z = minZ; z <= maxZ; z = snap(z + EDGE_STEP, maxZ)) {
            list.add(new Vector(minX, minY, z));
            list.add(new Vector(maxX, minY, z));
            list.add(new Vector(minX, maxY, z));
            list.add(new Vector(maxX, maxY, z));
            if (z >= maxZ) break;
        }

        // Faces: grid lines one block apart.

        // x = minX / maxX faces.
        for (double y = minY; y <= maxY; y += 1.0) {
            for (double z = minZ; z <= maxZ; z = snap(z + EDGE_STEP, maxZ)) {
                list.add(new Vector(minX, y, z));
                list.add(new Vector(maxX, y, z));
                if (z >= maxZ) break;
            }
        }
        for (double z = minZ; z <= maxZ; z += 1.0) {
            for (double y = minY; y <= maxY; y = snap(y + EDGE_STEP, maxY)) {
                list.add(new Vector(minX, y, z));
                list.add(new Vector(maxX, y, z));
                if (y >= maxY) break;
            }
        }

        // y = minY / maxY faces.
        for (double x = minX; x <= maxX; x += 1.0) {
            for (double z = minZ; z <= maxZ; z = snap(z + EDGE_STEP, maxZ)) {
                list.add(new Vector(x, minY, z));
                list.add(new Vector(x, maxY, z));
                if (z >= maxZ) break;
            }
        }
        for (double z = minZ; z <= maxZ; z += 1.0) {
            for (double x = minX; x <= maxX; x = snap(x + EDGE_STEP, maxX)) {
                list.add(new Vector(x, minY, z));
                list.add(new Vector(x, maxY, z));
                if (x >= maxX) break;
            }
        }

        // z = minZ / maxZ faces.
        for (double x = minX; x <= maxX; x += 1.0) {
            for (double y = minY; y <= maxY; y = snap(y + EDGE_STEP, maxY)) {
                list.add(new Vector(x, y, minZ));
                list.add(new Vector(x, y, maxZ));
                if (y >= maxY) break;
            }
        }
        for (double y = minY; y <= maxY; y += 1.0) {
            for (double x = minX; x <= maxX; x = snap(x + EDGE_STEP, maxX)) {
                list.add(new Vector(x, y, minZ));
                list.add(new Vector(x, y, maxZ));
                if (x >= maxX) break;
            }
        }

        return list;
    }

    // Rounds away floating point drift and clamps to max when within tolerance
    private static double snap(double value, double max) {
        // Any value within 1e-9 of max counts as max. Other values are rounded to nine decimals so
        // drift from repeated additions, such as 10.350000000000001, does not accumulate.
        return value >= max - 1e-9 ? max : Math.round(value * 1_000_000_000d) / 1_000_000_000d;
    }
}
