package com.obvanex.piratebattle;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PirateBattleTest {
	@TempDir
	static Path folder;
	// What the server prints, messages to players among it
	static ByteArrayOutputStream out = new ByteArrayOutputStream();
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
		System.setOut(new PrintStream(out, true));
	}
	@BeforeEach
	void start() {
		out.reset();
		Bukkit.setServer(server);
		plugin.onEnable();
	}
	@AfterEach
	void stop() {
		plugin.onDisable();
	}

	@Test
	void enableCopiesTheBaseWorldAndDisableDeletesIt() throws IOException {
		World world = plugin.battle.world;
		File copy = new File(PirateBattle.baseWorld + "temp1");
		assertEquals(copy.getPath(), world.getName());
		assertArrayEquals("region/r.0.0.mca".getBytes(), Files.readAllBytes(copy.toPath().resolve("region/r.0.0.mca")));
		assertTrue(new File(copy, "level.dat").exists());
		assertFalse(new File(copy, "uid.dat").exists());
		assertFalse(new File(copy, "session.dat").exists());
		assertTrue(world.getPVP());
		assertFalse(world.hasStorm());
		assertEquals(Difficulty.NORMAL, world.getDifficulty());
		plugin.onDisable();
		assertFalse(copy.exists());
		assertFalse(server.unloadWorld(world.getName(), false));
	}
}
