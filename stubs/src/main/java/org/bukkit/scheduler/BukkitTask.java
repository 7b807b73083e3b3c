package org.bukkit.scheduler;

import java.util.function.Consumer;

/**
 * Stand-in for Bukkit's BukkitTask, which no registry here serves: a scheduled task.
 */
public class BukkitTask {

    private final int taskId;
    final Consumer<BukkitTask> task;
    /**
     * Ticks between runs; 0 runs the task once.
     */
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(int taskId, Consumer<BukkitTask> task, long nextRun, long period) {
        this.taskId = taskId;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
