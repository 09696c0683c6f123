// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) { super(location); }
	/**
	 * Returns the stored meta itself, whereas Bukkit returns a copy.
	 */
	public FireworkMeta getFireworkMeta() { return meta; }
	// The rocket goes up with its meta
	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
		System.out.println("Firework at " + location + ": " + meta);
	}
}
