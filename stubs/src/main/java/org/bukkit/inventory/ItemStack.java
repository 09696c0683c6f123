// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;

	public ItemStack(Material type) { this.type = type; }
	public ItemStack(ItemStack stack) { this(stack.type); }
	public Material getType() { return type; }
	/**
	 * Only the material name, unlike Bukkit's longer text, which includes the amount.
	 */
	public String toString() { return type.toString(); }
}
