// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	// One thread stands for the server's main thread
	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "Server thread");
		thread.setDaemon(true);
		return thread;
	});

	// Runs the task once, one tick (50 ms) later
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		mainThread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, 50, TimeUnit.MILLISECONDS);
	}
}
