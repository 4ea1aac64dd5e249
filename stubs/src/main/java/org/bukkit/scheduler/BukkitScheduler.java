// Stands in for the Bukkit server API: org.bukkit.scheduler.BukkitScheduler, run by the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;
	private int nextId = 1;

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + Math.max(1, delay));
		tasks.add(scheduled);
		return scheduled;
	}

	public void cancelTask(int taskId) {
		tasks.removeIf(task -> task.getTaskId() == taskId);
	}

	/** Runs the given number of ticks; in each, the tasks due run in the order they were scheduled. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitTask task = due(); task != null; task = due()) {
				tasks.remove(task);
				task.task.run();
			}
		}
	}

	private BukkitTask due() {
		for (BukkitTask task : tasks) {
			if (task.dueTick <= currentTick) {
				return task;
			}
		}
		return null;
	}
}
