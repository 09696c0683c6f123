// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit;

public enum Material { AIR, DIAMOND_SWORD, BOW, ARROW, BREAD }
