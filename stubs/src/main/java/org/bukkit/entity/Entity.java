// Stand-in for the Bukkit server API, not the real one: it holds only what this project calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
	protected Location location;

	public Entity(Location location) { this.location = location; }
	public Location getLocation() { return location; }
}
