// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }
	/**
	 * Replaces any server, unlike Bukkit, which throws once a server is set.
	 */
	public static void setServer(Server s) { server = s; }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
}
