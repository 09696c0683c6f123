// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD;

	/**
	 * An unknown value throws here, unlike Bukkit, which returns null.
	 */
	public static Difficulty getByValue(int value) { return values()[value]; }
}
