package com.fentaren.pitfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Test;

public class PitfallTest {
	/** Starts a server that loads the plug-in from its plugin.yml, with this config.yml (null: the shipped one). */
	static Server start(String configYml) throws Exception {
		File plugins = Files.createTempDirectory("plugins").toFile();
		if (configYml != null) {
			new File(plugins, "Pitfall").mkdirs();
			Files.writeString(new File(plugins, "Pitfall/config.yml").toPath(), configYml);
		}
		Server server = new Server(plugins);
		server.loadPlugins(PitfallTest.class.getClassLoader());
		return server;
	}

	static Pitfall pitfall(Server server) {
		return (Pitfall) server.getPluginManager().getPlugin("Pitfall");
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
}
