/*
 * Drives the plugin end to end on the stub server. Each test enables a fresh plugin on a new
 * Server, plays players through pb commands and called events, and disables it afterwards.
 * Messages to players go to standard output, which is captured once into a shared buffer, cleared
 * before each test, and searched by printed, told and await. The base world is a temporary folder
 * built once. warmupTime is cut to one second, so awaitStart does not wait out the full warmup.
 * Work on the plugin's own threads is followed by polling with a time limit rather than by joins.
 */
package com.obvanex.piratebattle;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.kitteh.tag.TagAPI;

class PirateBattleTest {
	@TempDir
	static Path folder;
	// What the server prints, messages to players among it
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * JUnit makes an instance per test, so players and worlds never carry over between tests.
	 */
	Server server = new Server();
	PirateBattle plugin = new PirateBattle();

	@BeforeAll
	static void baseWorld() throws IOException {
		// A base world with a file, a nested file and the two files that no copy takes
		Path base = folder.resolve("pirateship");
		Files.createDirectories(base.resolve("region"));
		for (String file : new String[] {"level.dat", "region/r.0.0.mca", "uid.dat", "session.dat"}) {
			Files.write(base.resolve(file), file.getBytes());
		}
		PirateBattle.baseWorld = base.toString();
		PirateBattle.warmupTime = 1000;
		// Autoflush, so lines printed by the plugin's threads reach the buffer at once, where
		// await can see them.
		System.setOut(new PrintStream(out, true));
	}
	@BeforeEach
	void start() {
		out.reset();
		// Set before onEnable, since JavaPlugin.getServer and Battle reach the server through
		// Bukkit.
		Bukkit.setServer(server);
		plugin.onEnable();
	}
	@AfterEach
	void stop() {
		// Deletes the arena copy, so the next test's copy under the same name starts from the base
		// again.
		plugin.onDisable();
	}

	// Logged in at first mention, in a world of its own
	Player player(String name) {
		Player player = server.getPlayer(name);
		// Each new player starts at 1, 2, 3 in "world", outside any arena, so the position
		// restored after leave can be checked.
		return player != null ? player : server.logIn(name, new Location(server.loadWorld("world"), 1, 2, 3));
	}
	void pb(String name, String arg) {
		// Asserts a true return, so every argument used in a test must be one that onCommand
		// accepts.
		assertTrue(plugin.onCommand(player(name), new Command("pb"), "pb", new String[] {arg}));
	}
	boolean printed(String text) {
		return out.toString().contains(text);
	}
	void told(String name, String message) {
		// Matches the whole line that the stub Player prints, prefix included. The message also
		// serves as the failure text.
		assertTrue(printed("[to " + name + "] " + PirateBattle.prefix + message), message);
	}
	void awaitStart() throws InterruptedException {
		await(() -> printed("defend your ship"));
	}
	<E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}
	// Polls with a time limit
	static void await(BooleanSupplier done) throws InterruptedException {
		// Checks every 100 ms for up to 40 seconds. A condition still false after that fails the
		// test.
		for (long end = System.currentTimeMillis() + 40000; !done.getAsBoolean(); Thread.sleep(100)) {
			assertTrue(System.currentTimeMillis() < end);
		}
	}

	@Test
	void enableCopiesTheBaseWorldAndDisableDeletesIt() {
		World world = plugin.battle.world;
		// The copy sits beside the base folder, named after it plus "temp" and the arena number 1.
		File copy = new File(PirateBattle.baseWorld + "temp1");
		assertEquals(copy.getPath(), world.getName());
		assertTrue(new File(copy, "region/r.0.0.mca").exists());
		assertTrue(new File(copy, "level.dat").exists());
		// uid.dat and session.dat exist in the base but must not be copied.
		assertFalse(new File(copy, "uid.dat").exists());
		assertFalse(new File(copy, "session.dat").exists());
		assertTrue(world.getPVP());
		assertFalse(world.hasStorm());
		assertEquals(Difficulty.NORMAL, world.getDifficulty());
		plugin.onDisable();
		assertFalse(copy.exists());
		// False shows that disable has already unloaded the world.
		assertFalse(server.unloadWorld(world.getName(), false));
	}

	@Test
	void joinSavesThePlayerAndLeaveGivesThemBack() {
		Player alice = player("alice");
		Location from = alice.getLocation();
		alice.getInventory().setContents(new ItemStack[] {new ItemStack(Material.BOW), null, new ItemStack(Material.ARROW)});
		String items = Arrays.toString(alice.getInventory().getContents());
		alice.setHealth(5);
		alice.setFoodLevel(5);
		alice.setDisplayName("Captain");
		pb("alice", "join");
		// Joining clears the player to 36 empty slots and restores full health and food.
		assertEquals(Arrays.toString(new ItemStack[36]), Arrays.toString(alice.getInventory().getContents()));
		assertEquals(20, alice.getHealth());
		assertEquals(20, alice.getFoodLevel());
		assertEquals(plugin.battle.world.getSpawnLocation().toString(), alice.getLocation().toString());
		told("alice", "You have joined PirateBattle arena 1");
		pb("alice", "join");
		told("alice", "You are already in the battle.");
		pb("alice", "leave");
		assertEquals(items, Arrays.toString(alice.getInventory().getContents()));
		// assertSame: the very Location object taken before the join is given back.
		assertSame(from, alice.getLocation());
		// The display name returns as the plain name, not the "Captain" set before the join.
		assertEquals("alice", alice.getDisplayName());
		pb("alice", "leave");
		told("alice", "You are not in the battle.");
	}
	@Test
	void teamsStayEvenAndTheStartFillsThem() throws InterruptedException {
		Battle battle = plugin.battle;
		pb("alice", "join");
		pb("bob", "join");
		// The second join starts the warmup by itself, with no team chosen yet.
		assertTrue(battle.warmupStarted);
		pb("alice", "red");
		told("alice", "You have joined the §4RED§f team.");
		// Two against none is refused; a switch to the smaller team is not
		pb("bob", "red");
		told("bob", "The teams would be uneven.");
		pb("alice", "blue");
		told("alice", "You have joined the §1BLUE§f team.");
		pb("carol", "join");
		// Carol joins during the warmup without a team. The start then places every player who has
		// no team.
		awaitStart();
		// Bob goes to the smaller team, carol's tie to red
		assertEquals(Arrays.asList("bob", "carol"), battle.redTeam);
		assertEquals(Arrays.asList("alice"), battle.blueTeam);
		// Players are sent to the ship Location objects themselves, which is why identity holds.
		assertSame(battle.redShip, player("carol").getLocation());
		assertSame(battle.blueShip, player("alice").getLocation());
	}
	@Test
	void hitsCountBetweenTeamsAfterTheStart() throws InterruptedException {
		pb("alice", "join");
		pb("bob", "join");
		// Before the start, a hit between two battle players is cancelled even though no teams
		// exist yet.
		assertTrue(call(new EntityDamageByEntityEvent(player("alice"), player("bob"))).isCancelled());
		pb("carol", "join");
		pb("alice", "red");
		pb("bob", "blue");
		pb("carol", "red");
		awaitStart();
		// Alice and carol are both red, so the hit is cancelled. Bob is blue, so his hit goes
		// through.
		assertTrue(call(new EntityDamageByEntityEvent(player("alice"), player("carol"))).isCancelled());
		assertFalse(call(new EntityDamageByEntityEvent(player("alice"), player("bob"))).isCancelled());
	}
	@Test
	void movesOutOfTheArenaAreCancelled() throws InterruptedException {
		pb("alice", "join");
		pb("bob", "join");
		awaitStart();
		Player alice = player("alice");
		World arena = plugin.battle.world;
		// One block beyond radius from the centre (-5, 100, 0), then exactly at it, then another world
		assertTrue(call(new PlayerMoveEvent(alice, alice.getLocation(), new Location(arena, 56, 100, 0))).isCancelled());
		told("alice", "You cannot leave the battle area.");
		assertFalse(call(new PlayerMoveEvent(alice, alice.getLocation(), new Location(arena, 55, 100, 0))).isCancelled());
		// A target in another world is refused too.
		assertTrue(call(new PlayerMoveEvent(alice, alice.getLocation(), new Location(server.loadWorld("world"), -5, 100, 0))).isCancelled());
	}
	@Test
	void theLastBlueDeathWinsForRedAndMakesAFreshArena() throws InterruptedException {
		Player alice = player("alice");
		Location from = alice.getLocation();
		alice.getInventory().setContents(new ItemStack[] {new ItemStack(Material.BOW)});
		pb("alice", "join");
		pb("bob", "join");
		pb("alice", "red");
		pb("bob", "blue");
		awaitStart();
		Battle battle = plugin.battle;
		call(new PlayerDeathEvent(player("bob")));
		// The arena swap happens on the scheduler thread after the end of the round, so the test
		// polls until plugin.battle holds a new object.
		await(() -> plugin.battle != battle);
		told("alice", "Red team has won!");
		// Three rounds of red fireworks at the winner on the red ship
		assertEquals(3, battle.world.getEntities().size());
		Firework firework = (Firework) battle.world.getEntities().get(0);
		assertSame(battle.redShip, firework.getLocation());
		// The text comes from the stub FireworkMeta: effect type and colour, then power.
		assertEquals("[BALL_LARGE RED] power 1", firework.getFireworkMeta().toString());
		// The winner is sent back to where they stood before joining, with the items they had
		// then.
		assertSame(from, alice.getLocation());
		assertEquals(Material.BOW, alice.getInventory().getContents()[0].getType());
		assertNotSame(battle.world, plugin.battle.world);
		// The new arena is a fresh copy, with the base's level.dat.
		assertTrue(new File(plugin.battle.world.getName(), "level.dat").exists());
	}
	@Test
	void nameTagsShowTheTeamColour() throws InterruptedException {
		player("bob");
		pb("alice", "join");
		pb("alice", "red");
		// Alice is red, so bob sees her name after the red colour code §c.
		await(() -> printed("bob sees alice as §calice"));
		TagAPI.refreshPlayer(player("bob"));
		// Bob is on no team, so his tag stays as his plain name.
		assertTrue(printed("alice sees bob as bob"));
	}
}
