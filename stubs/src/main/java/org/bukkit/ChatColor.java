// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

public enum ChatColor {
	RED('c'), BLUE('9'), WHITE('f'), GOLD('6');

	private final char code;

	ChatColor(char code) { this.code = code; }
	public String toString() { return "§" + code; }
}
