// Stand-in for TagAPI, not the real one: only what this project calls.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerReceiveNameTagEvent extends Event {
	private final Player viewer, named;
	private String tag;

	public PlayerReceiveNameTagEvent(Player viewer, Player named) {
		this.viewer = viewer;
		this.named = named;
		this.tag = named.getName();
	}
	public Player getPlayer() { return viewer; }
	public Player getNamedPlayer() { return named; }
	public String getTag() { return tag; }
	public void setTag(String tag) { this.tag = tag; }
}
