// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

import java.io.File;

public class WorldCreator {
	private final String name;

	public WorldCreator(String name) { this.name = name; }
	public World createWorld() {
		// As a server generates a new world, a missing folder is made
		new File(name).mkdirs();
		// Only registers the name, whereas a Bukkit server also generates and saves the world's
		// files.
		return Bukkit.getServer().loadWorld(name);
	}
}
