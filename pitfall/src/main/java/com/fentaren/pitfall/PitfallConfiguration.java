/*
 * Loads the plugin's settings from a Bukkit FileConfiguration into three groups of final fields.
 * Each group is filled once, when the outer constructor runs, so a later change to the file needs
 * a new PitfallConfiguration. The engine reads the global group again on each scan.
 */
package com.fentaren.pitfall;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

public class PitfallConfiguration {
	
	private final File dataFolder;
	
	public final GlobalSettings globalSettings;
	public final RedstoneSettings redStoneSettings;
	public final MonsterSettings monsterSettings;
	
	public PitfallConfiguration(FileConfiguration cfg, File dataFolder) {
		this.dataFolder = dataFolder;
		
		globalSettings = new GlobalSettings(cfg);
		this.monsterSettings = new MonsterSettings(cfg);
		this.redStoneSettings = new RedstoneSettings(cfg);
	}
	
	public class GlobalSettings {
		/**
		 * Block type id that must sit two blocks below an entity for it to trigger a pit;
		 * pitItemData must match that block's data as well.
		 */
		public final int pitItem;
		public final byte pitItemData;
		public final Set<Material> blackListedBlocks;
		/**
		 * Ticks between a detected trigger and the pit opening; returnDelay is the number of ticks
		 * before the opened blocks are put back.
		 */
		public final int trapDelay;
		public final int returnDelay;
		public final boolean useBlackList;
		public final boolean enableMonsterTrap;
		public final boolean enableItemTrap;
		
		private GlobalSettings(FileConfiguration cfg) {
			this.pitItem = cfg.getInt("pit-item", 82);
			// The cast keeps only the low eight bits, so a configured 300 becomes 44.
			this.pitItemData = (byte) cfg.getInt("pit-item-data", 0);
			this.trapDelay = cfg.getInt("trap-delay", 2);
			this.returnDelay = cfg.getInt("return-delay", 60);
			this.useBlackList = cfg.getBoolean("use-black-list", true);
			List<Integer> tids = cfg.getIntegerList("block-blacklist");
			this.enableMonsterTrap = cfg.getBoolean("monster-trap-enable", false);
			this.enableItemTrap = cfg.getBoolean("item-trigger-enable", false);
			
			// A null list falls back to the single id 0, so the loop below still has input.
			if (tids == null)
				tids = Arrays.asList(0);
			Set<Material> blackListedBlocks = new HashSet<Material>();
			for (Integer tid : tids) {
				blackListedBlocks.add(Material.getMaterial(tid));
			}
			
			this.blackListedBlocks = Collections.unmodifiableSet(blackListedBlocks);
		}
	}


	public class MonsterSettings{
		public final boolean enableMonsterTrap;

		public MonsterSettings(FileConfiguration cfg){
			this.enableMonsterTrap = cfg.getBoolean("monster-trap-enable", false);
		}
	}

	public class RedstoneSettings{
		public final boolean redstonePitEnabled;
		public final boolean redstoneTrigger;
		public final int redStonePitItem;

		private RedstoneSettings(FileConfiguration cfg){
			this.redstonePitEnabled = cfg.getBoolean("redstone-enabled", false);
			this.redstoneTrigger = cfg.getBoolean("redstone-trigger-corner", false);
			this.redStonePitItem = cfg.getInt("redStone-pit-item", 45);
		}
	}

}
