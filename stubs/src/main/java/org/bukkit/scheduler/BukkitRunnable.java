// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
