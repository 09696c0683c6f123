// Stand-in for the Bukkit API, not the real one: only what this project calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
}
