// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
	private final String name;
	private boolean pvp, storm;
	private Difficulty difficulty;
	// What was spawned here
	private final List<Entity> entities = new CopyOnWriteArrayList<Entity>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public void setPVP(boolean on) { pvp = on; }
	public boolean getPVP() { return pvp; }
	public void setStorm(boolean on) { storm = on; }
	public boolean hasStorm() { return storm; }
	public void setDifficulty(Difficulty d) { difficulty = d; }
	public Difficulty getDifficulty() { return difficulty; }
	/**
	 * A fixed spot at 0, 64, 0, whereas Bukkit reads the spawn from the world, where it can be
	 * changed.
	 */
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
	public List<Entity> getEntities() { return entities; }
	// FIREWORK, the one type, gives a firework
	public Entity spawnEntity(Location at, EntityType type) {
		Firework firework = new Firework(at);
		entities.add(firework);
		return firework;
	}
}
