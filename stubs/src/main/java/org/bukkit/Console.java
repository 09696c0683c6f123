// Stand-in for the Bukkit server, not the real one: a console that plays the server's part, and no more.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private static Server server = new Server();
	private static World world;

	public static void main(String[] args) throws Exception {
		Bukkit.setServer(server);
		world = new WorldCreator("world").createWorld();
		// The plug-in on plugin.yml's main line, and its command's usage
		String main = null, usage = null;
		BufferedReader yml = new BufferedReader(new InputStreamReader(Console.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		for (String line = yml.readLine(); line != null; line = yml.readLine()) {
			line = line.trim();
			if (line.startsWith("main:")) main = line.substring(5).trim();
			if (line.startsWith("usage:")) usage = line.substring(6).trim();
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		// One line a time, as the README says
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("wait")) {
				Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
				continue;
			}
			if (words.length < 2) continue;
			Player player = player(words[0]);
			String name = player.getName();
			if (words[1].startsWith("/")) {
				String command = words[1].substring(1);
				String[] rest = Arrays.copyOfRange(words, 2, words.length);
				// The usage is sent exactly as written, unlike Bukkit, which puts the label in
				// place of <command> and sends it line by line.
				if (!plugin.onCommand(player, new Command(command), command, rest)) player.sendMessage(usage);
			} else if (words[1].equals("give")) {
				// Into the first empty slot
				ItemStack[] items = player.getInventory().getContents();
				int slot = Arrays.asList(items).indexOf(null);
				if (slot >= 0) items[slot] = new ItemStack(Material.valueOf(words[2].toUpperCase()));
				player.getInventory().setContents(items);
			} else if (words[1].equals("move")) {
				Location to = new Location(player.getLocation().getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				PlayerMoveEvent move = new PlayerMoveEvent(player, player.getLocation(), to);
				server.getPluginManager().callEvent(move);
				if (move.isCancelled()) {
					System.out.println(name + "'s move was cancelled");
				} else {
					player.teleport(to);
					System.out.println(name + " moved to " + to);
				}
			} else if (words[1].equals("hit")) {
				EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player, player(words[2]));
				server.getPluginManager().callEvent(hit);
				System.out.println(hit.isCancelled() ? name + "'s hit on " + words[2] + " was cancelled" : name + " hits " + words[2]);
			} else if (words[1].equals("dies")) {
				server.getPluginManager().callEvent(new PlayerDeathEvent(player));
			} else if (words[1].equals("status")) {
				System.out.println(name + " in " + player.getLocation() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
						+ ", " + player.getGameMode() + ", shown as " + player.getDisplayName() + ", items "
						+ Arrays.stream(player.getInventory().getContents()).filter(Objects::nonNull).collect(Collectors.toList()));
			} else {
				System.out.println("Unknown line: " + line);
			}
		}
		plugin.onDisable();
		System.exit(0);
	}
	// Logs a player in at the spawn of world at first mention
	private static Player player(String name) {
		Player player = server.getPlayer(name);
		return player != null ? player : server.logIn(name, world.getSpawnLocation());
	}
}
