// Stand-in for the Bukkit server API, not the real one: it holds only what this project calls.
package org.bukkit;

public enum GameMode { SURVIVAL }
