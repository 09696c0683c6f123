// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private String displayName;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
		this.displayName = name;
	}
	public String getName() { return name; }
	/**
	 * Prints "[to name] message" to standard output instead of sending chat.
	 */
	public void sendMessage(String message) { System.out.println("[to " + name + "] " + message); }
	public void teleport(Location to) { location = to; }
	public void setDisplayName(String name) { displayName = name; }
	public String getDisplayName() { return displayName; }
	/**
	 * No range check, unlike Bukkit, which throws below zero or above maximum health.
	 */
	public void setHealth(double health) { this.health = health; }
	public double getHealth() { return health; }
	public void setFoodLevel(int level) { foodLevel = level; }
	public int getFoodLevel() { return foodLevel; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public GameMode getGameMode() { return gameMode; }
	public PlayerInventory getInventory() { return inventory; }
}
