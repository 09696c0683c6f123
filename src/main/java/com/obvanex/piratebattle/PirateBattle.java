/*
 * Runs one arena at a time on a Bukkit server. The /pb command moves players into and out of the
 * current Battle and onto its teams. Event handlers cancel hits and moves, and drop dead players,
 * according to the battle's warmupStarted and battleStarted flags. Every handler reads the battle
 * field. checkGameOver replaces that field with a new Battle built from baseWorld after a check
 * returns 1, and disposes the old arena first. radius is read on every move, so a change to it
 * takes effect at once.
 */
package com.obvanex.piratebattle;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveNameTagEvent;

public class PirateBattle extends JavaPlugin implements Listener {
	// Put before every message
	public static String prefix = ChatColor.GOLD + "[PirateBattle] " + ChatColor.WHITE;
	// Warmup length in milliseconds
	public static int warmupTime = 30000;
	// Difficulty of the arena world
	public static int difficulty = 2;
	// Folder of the base world, beside the server
	public static String baseWorld = "pirateship";
	// Blocks around the map centre that players may roam
	public static int radius = 60;
	// The arena
	public Battle battle;

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		battle = new Battle(1, baseWorld, this);
	}
	@Override
	public void onDisable() {
		// Requires onEnable to have run first, since battle is only set there.
		battle.dispose();
	}
	// /pb join|leave|red|blue; false makes the server show the usage
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console senders and a bare /pb both get the usage.
		if (!(sender instanceof Player) || args.length == 0) return false;
		Player player = (Player) sender;
		String name = player.getName();
		String arg = args[0];
		// The branches are tested in order. A player outside the battle can therefore only join:
		// /pb red from a non-member gets "not in the battle" before any team rule is tried. leave
		// still works after the start, while team choices and late joins are refused.
		if (!Arrays.asList("join", "leave", "red", "blue").contains(arg)) {
			return false;
		} else if (arg.equals("join") && battle.players.contains(name)) {
			player.sendMessage(prefix + "You are already in the battle.");
		} else if (!arg.equals("join") && !battle.players.contains(name)) {
			player.sendMessage(prefix + "You are not in the battle.");
		} else if (arg.equals("leave")) {
			battle.leaveBattle(name, true);
			player.sendMessage(prefix + "You have left the battle.");
			// Before the start no one can win, so a departure needs no check.
			if (battle.battleStarted) checkGameOver();
		} else if (battle.battleStarted) {
			player.sendMessage(prefix + "The battle has already started.");
		} else if (arg.equals("join")) {
			battle.joinBattle(name, player.getLocation());
			// Two players start the warmup, whose thread then starts the game
			if (!battle.warmupStarted && battle.players.size() >= 2) battle.startWarmup();
		} else if (arg.equals("red") ? battle.joinRedTeam(name, this) : battle.joinBlueTeam(name, this)) {
			player.sendMessage(prefix + "You have joined the " + (arg.equals("red") ? "§4RED" : "§1BLUE") + "§f team.");
		} else {
			player.sendMessage(prefix + "The teams would be uneven.");
		}
		return true;
	}
	// No hits between battle players before the start, nor between teammates
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;
		String damager = ((Player) event.getDamager()).getName();
		String victim = ((Player) event.getEntity()).getName();
		if (battle.players.contains(damager) && battle.players.contains(victim)
				&& (!battle.battleStarted || battle.onSameTeam(damager, victim))) {
			event.setCancelled(true);
		}
	}
	// Once started, players stay within radius of the map centre
	@EventHandler
	public void onMove(PlayerMoveEvent event) {
		// A result of 0 from checkLocation refuses the move. With radius 60 and the tests' centre
		// at x -5, a move to x 55 (distance 60) passes and a move to x 56 is refused.
		if (battle.battleStarted && battle.checkLocation(event.getPlayer().getName(), event.getTo(), radius) == 0) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(prefix + "You cannot leave the battle area.");
		}
	}
	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		String name = event.getEntity().getName();
		// Deaths of players outside the battle are ignored.
		if (battle.players.contains(name)) {
			battle.leaveBattle(name, true);
			if (battle.battleStarted) checkGameOver();
		}
	}
	// Checks this battle on a new thread, since the celebration holds its caller; the server thread then swaps the arena
	private void checkGameOver() {
		// Captures the arena now, so a later swap of the field cannot change which Battle is
		// checked and disposed.
		Battle current = battle;
		new Thread(() -> {
			// Any result other than 1 leaves the arena as it is. Dispose runs before the new
			// Battle is built, on the scheduler's thread, one after the other.
			if (current.checkForGameOver(this) == 1) getServer().getScheduler().scheduleSyncDelayedTask(this, () -> {
				current.dispose();
				battle = new Battle(1, baseWorld, this);
			});
		}).start();
	}
	// Name tags in the team's colour
	@EventHandler
	public void onNameTag(PlayerReceiveNameTagEvent event) {
		String name = event.getNamedPlayer().getName();
		// Players on no team keep the tag that the event already holds.
		if (battle.redTeam.contains(name)) event.setTag(ChatColor.RED + name);
		else if (battle.blueTeam.contains(name)) event.setTag(ChatColor.BLUE + name);
	}
}
