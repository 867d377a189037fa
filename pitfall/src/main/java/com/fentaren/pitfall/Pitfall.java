/*
 * On enable, ensures a config.yml exists in the data folder, reads it into a PitfallConfiguration,
 * then registers one PitfallEngine as both event listener and per-tick task; both getters give
 * null before that.
 */
package com.fentaren.pitfall;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: reads the settings, then runs the engine on every tick.
 */
public class Pitfall extends JavaPlugin {
	private PitfallConfiguration localConfiguration;
	private PitfallEngine engine;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		localConfiguration = new PitfallConfiguration(getConfig(), getDataFolder());
		engine = new PitfallEngine(this);
		getServer().getPluginManager().registerEvents(engine, this);
		getServer().getScheduler().scheduleSyncRepeatingTask(this, engine, 1, 1);
	}

	public PitfallConfiguration getLocalConfiguration() {
		return localConfiguration;
	}

	public PitfallEngine getEngine() {
		return engine;
	}
}
