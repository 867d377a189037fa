/*
 * Drives the plug-in end to end: each test starts a fresh server with a chosen config.yml, builds
 * a scene with console set and spawn lines, advances ticks, then compares the type and data that
 * get reports. Pits here are clay (82) under grass (2) heads; with the shipped settings a pit
 * opens on the third tick and closes sixty ticks later.
 */
package com.fentaren.pitfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

public class PitfallTest {
	/** Starts a server that loads the plug-in from its plugin.yml, with this config.yml (null: the shipped one). */
	static Server start(String configYml) throws Exception {
		File plugins = Files.createTempDirectory("plugins").toFile();
		// Writing the file first makes saveDefaultConfig keep it instead of copying the shipped
		// config.yml, so only the keys given here are set.
		if (configYml != null) {
			new File(plugins, "Pitfall").mkdirs();
			Files.writeString(new File(plugins, "Pitfall/config.yml").toPath(), configYml);
		}
		Server server = new Server(plugins);
		// The test class loader sees the plug-in's plugin.yml on the classpath, so this creates
		// and enables Pitfall.
		server.loadPlugins(PitfallTest.class.getClassLoader());
		return server;
	}

	static Pitfall pitfall(Server server) {
		return (Pitfall) server.getPluginManager().getPlugin("Pitfall");
	}

	/** Runs console lines and returns their answers, joined by ", ". */
	static String console(Server server, String... lines) {
		List<String> answers = new ArrayList<>();
		for (String line : lines) {
			String answer = server.command(line);
			if (answer != null)
				answers.add(answer);
		}
		return String.join(", ", answers);
	}

	@Test
	public void startReadsSettingsWithDefaults() throws Exception {
		PitfallConfiguration cfg = pitfall(start("pit-item: 45\npit-item-data: 3\nblock-blacklist: [1]\n"
				+ "monster-trap-enable: true\nredstone-enabled: true\nredStone-pit-item: 3\n")).getLocalConfiguration();
		assertEquals(45, cfg.globalSettings.pitItem);
		assertEquals(3, cfg.globalSettings.pitItemData);
		assertEquals(1, cfg.globalSettings.blackListedBlocks.size());
		assertTrue(cfg.globalSettings.enableMonsterTrap && cfg.monsterSettings.enableMonsterTrap);
		assertTrue(cfg.redStoneSettings.redstonePitEnabled);
		assertEquals(3, cfg.redStoneSettings.redStonePitItem);
		assertEquals(2, cfg.globalSettings.trapDelay);
		assertEquals(60, cfg.globalSettings.returnDelay);
		assertTrue(cfg.globalSettings.useBlackList);
		assertFalse(cfg.globalSettings.enableItemTrap || cfg.redStoneSettings.redstoneTrigger);
	}

	@Test
	public void playerWithPermissionOpensPitThatCloses() throws Exception {
		Server server = start(null);
		// At x 0 a permitted player stands on grass with data 1 over clay; at x 5 the player lacks
		// pitfall.trigger; at x 10 the clay has data 1, so neither of those opens.
		console(server, "set 0 63 0 82", "set 0 64 0 2 1", "spawn player 0 65 0 pitfall.trigger",
				"set 5 63 0 82", "set 5 64 0 2", "spawn player 5 65 0",
				"set 10 63 0 82 1", "set 10 64 0 2", "spawn player 10 65 0 pitfall.trigger");
		// After two ticks the head is still whole; the third tick opens head and clay at x 0 only.
		assertEquals("2 1", console(server, "tick 2", "get 0 64 0"));
		assertEquals("0 0, 0 0, 2 0, 2 0", console(server, "tick 1", "get 0 64 0", "get 0 63 0", "get 5 64 0", "get 10 64 0"));
		// Opened at tick 3 with return delay 60, the pit is still open at tick 62 and shut at tick
		// 63, the grass keeping its data 1.
		assertEquals("0 0", console(server, "tick 59", "get 0 64 0"));
		assertEquals("2 1, 82 0", console(server, "tick 1", "get 0 64 0", "get 0 63 0"));
	}

	@Test
	public void monstersAndItemsTriggerOnlyWhenEnabled() throws Exception {
		String[] scene = { "set 0 63 0 82", "set 0 64 0 2", "spawn monster 0 65 0", "set 5 63 0 82", "set 5 64 0 2", "spawn item 5 65 0", "tick 3" };
		Server server = start("monster-trap-enable: true\n");
		console(server, scene);
		assertEquals("0 0, 2 0", console(server, "get 0 64 0", "get 5 64 0"));
		server = start("item-trigger-enable: true\n");
		console(server, scene);
		assertEquals("2 0, 0 0", console(server, "get 0 64 0", "get 5 64 0"));
	}

	@Test
	public void touchingPitBlocksOpenAndCloseTogether() throws Exception {
		Server server = start(null);
		// Clay at (1,63,1) touches (0,63,0) only diagonally yet opens with it; the clay at x 3 has
		// data 1, so it stays shut and the chain never reaches x 4.
		console(server, "set 0 63 0 82", "set 1 63 1 82", "set 2 63 1 82", "set 3 63 1 82 1", "set 4 63 1 82",
				"set 0 64 0 2", "set 1 64 1 2", "set 2 64 1 2", "set 3 64 1 2", "set 4 64 1 2", "spawn player 0 65 0 pitfall.trigger");
		assertEquals("0 0, 0 0, 2 0, 2 0", console(server, "tick 3", "get 1 64 1", "get 2 63 1", "get 3 64 1", "get 4 64 1"));
		assertEquals("2 0, 82 0", console(server, "tick 60", "get 2 64 1", "get 2 63 1"));
	}

	@Test
	public void blacklistedHeadsStayWhole() throws Exception {
		String[] scene = { "set 0 63 0 82", "set 1 63 0 82", "set 2 63 0 82", "set 0 64 0 2", "set 1 64 0 54", "set 2 64 0 54",
				"spawn player 0 65 0 pitfall.trigger", "tick 3" };
		Server server = start(null);
		console(server, scene);
		// Chests (54) at x 1 and 2 sit next to a grass head at x 0; with the shipped black list
		// the chests and the clay under them stay, and with it off all three columns open.
		assertEquals("0 0, 54 0, 82 0, 54 0", console(server, "get 0 64 0", "get 1 64 0", "get 1 63 0", "get 2 64 0"));
		server = start("use-black-list: false\n");
		console(server, scene);
		assertEquals("0 0, 0 0, 0 0", console(server, "get 1 64 0", "get 1 63 0", "get 2 64 0"));
	}

	@Test
	public void signComesBackWithItsText() throws Exception {
		Server server = start(null);
		console(server, "set 0 63 0 82", "set 0 64 0 63 4 Mind|the pit", "spawn player 0 65 0 pitfall.trigger");
		assertEquals("0 0", console(server, "tick 3", "get 0 64 0"));
		// The sign comes back with type 63, data 4 and both lines, the two unused lines empty.
		assertEquals("63 4 Mind|the pit||", console(server, "tick 60", "get 0 64 0"));
	}

	@Test
	public void listenerCancelsOrChangesPitfallEvent() throws Exception {
		Server server = start("monster-trap-enable: true\n");
		// Players get head type 3 and a return delay of 10; any other cause is cancelled, so the
		// monster's pit at x 5 stays shut.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onPitfall(PitfallEvent event) {
				if (event.getCause() instanceof Player) {
					event.setNewTypeIdH(3);
					event.setReturnDelay(10);
				} else
					event.setCancelled(true);
			}
		}, pitfall(server));
		console(server, "set 0 63 0 82", "set 0 64 0 2", "spawn player 0 65 0 pitfall.trigger",
				"set 5 63 0 82", "set 5 64 0 2", "spawn monster 5 65 0");
		assertEquals("3 0, 0 0, 2 0", console(server, "tick 3", "get 0 64 0", "get 0 63 0", "get 5 64 0"));
		// Return delay 10 shuts the player's pit at tick 13 instead of 63.
		assertEquals("2 0", console(server, "tick 10", "get 0 64 0"));
	}

	@Test
	public void createPitfallEffectOpensAtOnceWhenHeadMatches() throws Exception {
		Server server = start(null);
		console(server, "set 0 63 0 82", "set 0 64 0 2", "set 5 63 0 82", "set 5 64 0 2", "tick 1");
		World world = server.getWorlds().get(0);
		PitfallEngine engine = pitfall(server).getEngine();
		// The two calls differ only in the seventh argument: 2 matches the grass at x 0, which
		// opens at once without a tick, while 1 leaves x 5 whole.
		engine.createPitfallEffect(new PitfallEvent(world.getBlockAt(0, 63, 0), null, 82, (byte) 0, 0, (byte) 0, 2, (byte) 0, 0, (byte) 0, 60, true));
		engine.createPitfallEffect(new PitfallEvent(world.getBlockAt(5, 63, 0), null, 82, (byte) 0, 0, (byte) 0, 1, (byte) 0, 0, (byte) 0, 60, true));
		assertEquals("0 0, 0 0, 2 0", console(server, "get 0 64 0", "get 0 63 0", "get 5 64 0"));
	}
}
