// Stand-in for TagAPI, not the real one: only what this project calls.
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Prints each viewer's tag; real TagAPI instead updates viewers' clients.
 */
public class TagAPI {
	// Asks, through the event, which tag each other online player sees above the named one
	public static void refreshPlayer(Player named) {
		for (Player viewer : Bukkit.getServer().getOnlinePlayers()) {
			if (viewer != named) {
				PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(viewer, named);
				Bukkit.getServer().getPluginManager().callEvent(event);
				System.out.println(viewer.getName() + " sees " + named.getName() + " as " + event.getTag());
			}
		}
	}
}
