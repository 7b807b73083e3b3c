package io.papermc.paper.threadedregions.scheduler;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Stand-in for Paper's EntityScheduler, which no registry here serves: a task for one entity.
 */
public class EntityScheduler {

    /**
     * Runs the task once, at the next tick. The stand-in's entities are never removed, so retired
     * is never run.
     */
    public BukkitTask run(JavaPlugin plugin, Consumer<BukkitTask> task, Runnable retired) {
        return Bukkit.getScheduler().schedule(task, 1, 0);
    }
}
