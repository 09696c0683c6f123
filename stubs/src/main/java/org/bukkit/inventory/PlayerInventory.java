// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory implements Inventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack[] getContents() { return slots.clone(); }
	// Fills from the array and empties the rest; air is an empty slot
	public void setContents(ItemStack[] items) {
		// Items past slot 36 are dropped silently, whereas Bukkit throws on a longer array.
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i < items.length && items[i] != null && items[i].getType() != Material.AIR ? items[i] : null;
		}
	}
}
