// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public World getWorld() { return world; }
	public double distance(Location to) {
		// As Bukkit does, there is no distance between two worlds
		if (to.world != world) throw new IllegalArgumentException("Cannot measure distance between worlds");
		return Math.sqrt((x - to.x) * (x - to.x) + (y - to.y) * (y - to.y) + (z - to.z) * (z - to.z));
	}
	/**
	 * Only the world name and x y z, unlike the longer labelled text that Bukkit gives.
	 */
	public String toString() { return world.getName() + " " + x + " " + y + " " + z; }
}
