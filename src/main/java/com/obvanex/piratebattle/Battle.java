package com.obvanex.piratebattle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Difficulty;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.kitteh.tag.TagAPI;

public class Battle {
	// Bukkit world
	public World world = null;
	String worldName = "";

	// Arena number
	int arena = -1;
	// map center (for pvp bounding)
	Location center;
	// Sign Locations
	Location sign1;
	Location sign2;
	// Players of the battle
	public ArrayList<String> players = new ArrayList<String>();
	// Blue team players
	public ArrayList<String> blueTeam = new ArrayList<String>();
	// Red team players
	public ArrayList<String> redTeam = new ArrayList<String>();
	// Red and blue ship spawn locations
	public Location redShip, blueShip;
	// If game has started
	public boolean battleStarted;
	public boolean warmupStarted;
	// Save player's old locations
	private HashMap<String, Location> previousLocations = new HashMap<String, Location>();
	// Battle state: Waiting, warmup, In progress
	public String state;
	// If the game is over
	public boolean gameOver;
	
	// Bukkit plugin
	private Plugin instance;
	
	// Format String nicely
	public String timeString(long milliseconds)
	{
		// The seconds are the remainder after whole minutes, so 75000 ms gives "1 minutes, 15
		// seconds".
		return String.format(
				"%d minutes, %d seconds",
				TimeUnit.MILLISECONDS.toMinutes(milliseconds),
				TimeUnit.MILLISECONDS.toSeconds(milliseconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
				);
	}
	
	// Countdown until the game starts
	public void startWarmup() {
		broadcast(PirateBattle.prefix+"The warmup has started!");
		// Set the battle state
		state = "§eWarmup";
		// Tell the listener that warmup has started
		warmupStarted = true;
		// Launch counter thread
		new Thread(new BukkitRunnable() {
			@Override
			public void run() {
				// Each pass sleeps one second. tdiff runs from warmupTime down to 1000 and never
				// reaches 0. The announcements fire only on exact matches, so they need warmupTime
				// to be a multiple of 1000.
				for (int countDown = 0; countDown < PirateBattle.warmupTime; countDown += 1000) {
					int tdiff = PirateBattle.warmupTime - countDown;
					if (tdiff == 10000) broadcast(PirateBattle.prefix+timeString(tdiff)+" until the start.");
					if (tdiff == 20000) broadcast(PirateBattle.prefix+timeString(tdiff)+" until the start.");
					if (tdiff == 30000) broadcast(PirateBattle.prefix+timeString(tdiff)+" until the start.");
					if (tdiff == 60000) broadcast(PirateBattle.prefix+timeString(tdiff)+" until the start.");
					if (tdiff == 90000)	broadcast(PirateBattle.prefix+timeString(tdiff)+" until the start.");
					if (tdiff == 5000) broadcast(PirateBattle.prefix+"Starting in 5");
					if (tdiff == 4000) broadcast(PirateBattle.prefix+"Starting in 4");
					if (tdiff == 3000) broadcast(PirateBattle.prefix+"Starting in 3");
					if (tdiff == 2000) broadcast(PirateBattle.prefix+"Starting in 2");
					if (tdiff == 1000) broadcast(PirateBattle.prefix+"Starting in 1");
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
					}
 				}
				// Start the battle on the server thread
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(instance, Battle.this::startGame);
			}
		}).start();
	}
	// Start the game
	private void startGame() {
		battleStarted = true;
		state = ChatColor.RED+"In progress";
		// Assign all players to a team and set display names
		for (String player : players) {
			// If the player is not on red or blue, put them on a team
			if (!redTeam.contains(player) && !blueTeam.contains(player)) {
				Player p = Bukkit.getPlayer(player);
				// A player without a team goes to blue only when red is strictly larger, so ties
				// go to red.
				if (redTeam.size() > blueTeam.size()){
					p.sendMessage(PirateBattle.prefix + "You have been selected for the §1BLUE§f team.");
					joinBlueTeam(player, instance);
					p.setDisplayName(ChatColor.BLUE + p.getName() + ChatColor.WHITE);
				} else {
					p.sendMessage(PirateBattle.prefix + "You have been selected for the §4RED§f team.");
					joinRedTeam(player, instance);
					p.setDisplayName(ChatColor.RED + p.getName() + ChatColor.WHITE);
				}
			}
			// Teleport the player to their ship
			Player p = Bukkit.getPlayer(player);
			// Anyone not on the red list is sent to the blue ship.
			if (redTeam.contains(player)) p.teleport(this.redShip);
			else p.teleport(this.blueShip);
		}
		broadcast(PirateBattle.prefix+"Arr, defend your ship! For great justice!");
	}
	public void launchAsyncFirework(final Location l, final Color c, Plugin plugin){
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new BukkitRunnable() {
            @Override
            public void run() {
                // Spawn the rocket
                Firework fw = (Firework) l.getWorld().spawnEntity(l, EntityType.FIREWORK);
                FireworkMeta fwm = fw.getFireworkMeta();
                
                //Create our effect
                FireworkEffect effect = FireworkEffect.builder().flicker(false).withColor(c).withFade(c).with(FireworkEffect.Type.BALL_LARGE).trail(true).build();                    
                
                //Then apply the effect to the meta
                fwm.addEffect(effect);
                
                //Set the power
                fwm.setPower(1);
                
                //Then apply this to our rocket
                fw.setFireworkMeta(fwm);
	    }
	});
	} 
	/**
	 * Returns -1 if the game was already over, 1 if this call found an empty team and ended the
	 * game, and 0 otherwise. Red is checked first, so if both teams are empty, blue is declared
	 * the winner. The calling thread is held for the whole celebration: with 3 blue players, 3
	 * rounds × 3 × 200 ms + 2 × 500 ms + 16 × 1000 ms = 18.8 s.
	 */
	public int checkForGameOver(Plugin plugin) {
		// Check to see if either team has no players in it
		if (!gameOver) {
			if (redTeam.size() == 0) {
				gameOver = true;
				broadcast(PirateBattle.prefix+"Blue team has won! Congradulations!");
				// Launch fireworks!
				for (String player : this.blueTeam) {	
					Player p = Bukkit.getPlayer(player);
					launchAsyncFirework(p.getLocation(), Color.BLUE, plugin);
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (String player : this.blueTeam) {	
					Player p = Bukkit.getPlayer(player);
					launchAsyncFirework(p.getLocation(), Color.BLUE, plugin);
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (String player : this.blueTeam) {	
					Player p = Bukkit.getPlayer(player);
					launchAsyncFirework(p.getLocation(), Color.BLUE, plugin);
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// There are sixteen one-second waits from 15 down to 0, and only the last six are
				// announced, ending with "0 minutes, 0 seconds".
				for (int i = 15; i >= 0; i--) {
					if (i <= 5) {
						broadcast(PirateBattle.prefix+"Restarting in "+timeString(i*1000));
					}
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return 1;
			} else if (this.blueTeam.size() == 0) {
					gameOver = true;
					broadcast(PirateBattle.prefix+"Red team has won! Congradulations!");
					// Launch fireworks!
					for (String player : this.redTeam) {	
						Player p = Bukkit.getPlayer(player);
						launchAsyncFirework(p.getLocation(), Color.RED, plugin);
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}	
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (String player : this.redTeam) {	
						Player p = Bukkit.getPlayer(player);
						launchAsyncFirework(p.getLocation(), Color.RED, plugin);
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					for (String player : this.redTeam) {	
						Player p = Bukkit.getPlayer(player);
						launchAsyncFirework(p.getLocation(), Color.RED, plugin);
						try {
							Thread.sleep(200);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					for (int i = 15; i >= 0; i--) {
						if (i <= 5) {
							broadcast(PirateBattle.prefix+"Restarting in "+timeString(i*1000));
						}
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return 1;
			}
			return 0;
		}
		return -1;
	}
	public void broadcast(String message) {
		// A copy, as other threads call this. Names whose player is offline are skipped.
		for (String p : new ArrayList<String>(players)) {
			Player player = Bukkit.getServer().getPlayer(p);
			if (player != null) {
				player.sendMessage(message);
			}
		}
	}
	public boolean joinRedTeam(String player, Plugin plugin) {
		// Red, not counting the player, may be no bigger than blue, not counting the player
		if (redTeam.size()-(redTeam.contains(player) ? 1 : 0) <= blueTeam.size()-(blueTeam.contains(player) ? 1 : 0)) {
			// The player is removed from both lists before being added, so a player is never on
			// both teams and never listed twice.
			redTeam.remove(player);
			blueTeam.remove(player);
			redTeam.add(player);
			// Update player tag
			this.tagPlayer(player, plugin);
			return true;
		}
		return false;
	}
	public boolean joinBlueTeam(String player, Plugin plugin) {
		// Blue, not counting the player, may be no bigger than red, not counting the player
		if (blueTeam.size()-(blueTeam.contains(player) ? 1 : 0) <= redTeam.size()-(redTeam.contains(player) ? 1 : 0)) {
			redTeam.remove(player);
			blueTeam.remove(player);
			blueTeam.add(player);
			this.tagPlayer(player, plugin);
			return true;
		}
		return false;
	}
	// Update their player tag
	public void tagPlayer(final String player, Plugin plugin) {
		// The TagAPI refresh runs as a synchronous task on a later server tick instead of
		// immediately.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new BukkitRunnable() {
			public void run() {
				TagAPI.refreshPlayer(Bukkit.getPlayer(player));	
			}
		});
	}
	// Check if two players on the same team
	public boolean onSameTeam(String p1, String p2) {
		if (redTeam.contains(p1) && redTeam.contains(p2)) {
			return true;
		}
		else if (blueTeam.contains(p1) && blueTeam.contains(p2)) {
			return true;
		}
		return false;
	}
	// Check to see if player is still inside defined parameters
	public int checkLocation(String player, Location to, int radius) {
		if (players.contains(player) && isOnline(player)) {
			// The world names are compared first so that distance() is only called on locations in
			// the same world, because Bukkit rejects cross-world distances. A point exactly at
			// radius counts as inside.
			if (to.getWorld().getName().equals(center.getWorld().getName()) && !(to.distance(center) > radius)) {
				return 1;
			}
			return 0;
		}
		return -1;
	}
	public boolean isOnline(String player) {
		if (Bukkit.getServer().getPlayer(player) != null) return true;
		return false;
	}
	public void leaveBattle(String player, boolean tpBack) {
		// Get previous location
		Location lastloc = previousLocations.remove(player);
		// Remove player from team list
		redTeam.remove(player);
		blueTeam.remove(player);
		// Make sure player is still in
		if (players.contains(player) && isOnline(player)) {
			// Return inventory
			this.restoreInventory(Bukkit.getServer().getPlayer(player));
			// Only an online player is removed from players and healed.
			players.remove(player);
			Player p = Bukkit.getServer().getPlayer(player);
			p.setHealth(20d);
			p.setFoodLevel(20);
			if (tpBack) p.teleport(lastloc);
			p.setDisplayName(Bukkit.getServer().getPlayer(player).getName());
		}
	}
	public void joinBattle(String player, Location loc) {
		// Save previous location
		previousLocations.put(player, loc);
		players.add(player);
		Player p = Bukkit.getServer().getPlayer(player);
		p.setHealth(20d);
		p.setFoodLevel(20);
		p.teleport(world.getSpawnLocation());
		p.setGameMode(GameMode.SURVIVAL);
		// Save and clear inventory
		this.saveInventory(p);
		// Tell player what battle they are in
		p.sendMessage(PirateBattle.prefix+"You have joined PirateBattle arena "+arena);
		// Broadcast join
		broadcast(PirateBattle.prefix+player+" has joined the game.");
	}
	public Battle(int number, String baseWorld, Plugin plugin) {
		instance = plugin;
		// Set settings
		battleStarted = false;
		warmupStarted = false;
		state = "§2Waiting";
		gameOver = false;
		// Set the arena
		arena = number;
		// Set the world name
		worldName = baseWorld+"temp"+number;
		Bukkit.getLogger().info("Creating a new battle world called "+worldName);
		// Any previous copy under this name is unloaded and deleted first, so each battle starts
		// from a fresh copy of the base world. If any step throws, world stays null.
		try {
			// Unload world if it already exists
			Bukkit.getServer().unloadWorld(this.worldName, false);
			// Dispose of the world if it already...exists
			this.deleteWorld(new File(this.worldName));
			// Copy world
			this.copyWorld(new File(baseWorld), new File(this.worldName));
			// Load the world
			WorldCreator wc = new WorldCreator(worldName);
			world = wc.createWorld();
			// Set world variables
			world.setPVP(true);
			world.setStorm(false);
			world.setDifficulty(Difficulty.getByValue(PirateBattle.difficulty));
			// The center and ship spawns are fixed coordinates shared by every copy of the base
			// world.
			this.center = new Location(world, -5, 100, 0);
			this.redShip = new Location(world, 31d, 70d, 0d);
			this.blueShip = new Location(world, -42d, 70d, 0d);
		} catch (Exception e) {
			Bukkit.getLogger().info(PirateBattle.prefix+"Error creating new world from model.");
			e.printStackTrace();
		}
	}
	// Delete world and all players in it
	public void dispose() {
		// Iterate over a copy, since leaveBattle removes players from the list
		ArrayList<String> current = new ArrayList<String>(this.players);
		for (int i = 0; i < current.size(); i++) {
			String p = current.get(i);
			this.leaveBattle(p, true);
		}
		// The world is unloaded without saving before its folder is deleted.
		Bukkit.getServer().unloadWorld(this.world, false);
		if (this.deleteWorld(new File(this.worldName))) {
			Bukkit.getLogger().info("Disposed of world "+this.worldName);
		} else {
			Bukkit.getLogger().info("Could not dispose of world "+this.worldName);
		}
	}
	private HashMap<String, ItemStack[]> mySavedItems = new HashMap<String, ItemStack[]>(); 

	@SuppressWarnings("deprecation")
	public void saveInventory(Player player) {
	     // The copy is taken before setContents replaces the inventory. Each stack is duplicated,
	     // so later changes to the live items do not alter the saved set.
	     mySavedItems.put(player.getName(), this.copyInventory(player.getInventory())); //Save the items
	     PlayerInventory inv = player.getInventory();
	     // Replaces the whole contents with a single AIR slot.
	     inv.setContents(new ItemStack[]{new ItemStack(Material.AIR)}); //Clear the inventory
	}
	
	public boolean restoreInventory(Player player) {
		// The entry is removed so an inventory is restored at most once. Returns false when
		// nothing was saved.
		ItemStack[] savedInventory = mySavedItems.remove(player.getName());
		if (savedInventory == null) {
			return false;
		}
		restoreInventory(player, savedInventory);
		return true;
	}
	private ItemStack[] copyInventory(Inventory inv) {
		ItemStack[] original = inv.getContents();
		ItemStack[] copy = new ItemStack[original.length];
		for (int i = 0; i < original.length; ++i) {
			// Make sure it's not an empty index first.
			if (original[i] != null) {
				copy[i] = new ItemStack(original[i]);
			}
		}
		return copy;
	}
	
	private void restoreInventory(Player p, ItemStack[] inventory) {
		p.getInventory().setContents(inventory);
	}
	/**
	 * Deletes recursively. The result reports only whether the top-level path itself was removed,
	 * and it is false when the path does not exist.
	 */
	public boolean deleteWorld(File path) {
		if(path.exists()) {
			File files[] = path.listFiles();
			for(int i=0; i<files.length; i++) {
			if(files[i].isDirectory()) {
				deleteWorld(files[i]);
			} else {
				files[i].delete();
			}
		}
		}
		return(path.delete());
	}
	public void copyWorld(File source, File target) {
		try {
		// These names are skipped at every depth, so the copy does not carry over the base world's
		// identity and session files.
		ArrayList<String> ignore = new ArrayList<String>(
			Arrays.asList("uid.dat", "session.dat"));

		if (!ignore.contains(source.getName())) {
			if (source.isDirectory()) {
				if (!target.exists())
					target.mkdirs();
				String files[] = source.list();

				for (String file : files) {
					File srcFile = new File(source, file);
					File destFile = new File(target, file);

				   copyWorld(srcFile, destFile);
				}
			} else {
				FileInputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream(target);

				byte[] buffer = new byte[1024];

				int length;
				// Copies in 1 KB chunks until read() returns -1 at the end of the file.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}

				in.close();
				out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
