package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler, which no registry here serves: tasks run as ticks pass, which
 * the stand-in server's "tick" line makes happen.
 */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        return schedule(scheduled -> task.run(), delay, period);
    }

    /**
     * The stand-in has no worker threads: the task runs on the tick, like the others.
     */
    public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period);
    }

    public void cancelTask(int taskId) {
        tasks.stream().filter(task -> task.getTaskId() == taskId).forEach(BukkitTask::cancel);
    }

    /**
     * A task first run after the delay (at the next tick at the soonest), then every period ticks,
     * or once when the period is 0.
     */
    public BukkitTask schedule(Consumer<BukkitTask> task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * One tick passes: each task that is due runs.
     */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.nextRun > currentTick) continue;
            if (task.period <= 0) task.cancel();
            task.nextRun += task.period;
            task.task.accept(task);
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
