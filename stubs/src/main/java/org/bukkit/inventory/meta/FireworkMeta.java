// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	private int power;

	public void addEffect(FireworkEffect effect) { effects.add(effect); }
	/**
	 * Accepts any power, whereas Bukkit throws on a negative one.
	 */
	public void setPower(int power) { this.power = power; }
	public String toString() { return effects + " power " + power; }
}
