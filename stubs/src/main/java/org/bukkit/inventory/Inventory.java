// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.inventory;

public interface Inventory {
	ItemStack[] getContents();
	void setContents(ItemStack[] items);
}
