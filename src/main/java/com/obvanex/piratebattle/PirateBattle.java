package com.obvanex.piratebattle;

import org.bukkit.ChatColor;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PirateBattle extends JavaPlugin implements Listener {
	// Put before every message
	public static String prefix = ChatColor.GOLD + "[PirateBattle] " + ChatColor.WHITE;
	// Warmup length in milliseconds
	public static int warmupTime = 30000;
	// Difficulty of the arena world
	public static int difficulty = 2;
	// Folder of the base world, beside the server
	public static String baseWorld = "pirateship";
	// Blocks around the map centre that players may roam
	public static int radius = 60;
	// The arena
	public Battle battle;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		battle = new Battle(1, baseWorld, this);
	}
	@Override
	public void onDisable() {
		battle.dispose();
	}
}
