// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	// Online players and loaded worlds, by name
	private final Map<String, Player> players = new ConcurrentHashMap<String, Player>();
	private final Map<String, World> worlds = new ConcurrentHashMap<String, World>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	/**
	 * Exact, case-sensitive match only, whereas Bukkit also accepts a unique name prefix in any
	 * case.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public BukkitScheduler getScheduler() { return scheduler; }
	public PluginManager getPluginManager() { return pluginManager; }
	// Returns whether the world was loaded
	public boolean unloadWorld(String name, boolean save) { return worlds.remove(name) != null; }
	public boolean unloadWorld(World world, boolean save) { return unloadWorld(world.getName(), save); }

	// Logs a player in where they stand
	public Player logIn(String name, Location at) {
		Player player = new Player(name, at);
		players.put(name, player);
		return player;
	}
	// Loads a world, or gives the one already loaded under that name
	public World loadWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
}
