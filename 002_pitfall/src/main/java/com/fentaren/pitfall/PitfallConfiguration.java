package com.fentaren.pitfall;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Snapshot of the plugin settings, read once at construction, so later changes to cfg are not seen
 * until a new instance is built.
 */
public class PitfallConfiguration {
    public final GlobalSettings globalSettings;
    public final RedstoneSettings redStoneSettings;
    public final MonsterSettings monsterSettings;
    public final File dataFolder;

    public PitfallConfiguration(FileConfiguration cfg, File dataFolder){
        this.dataFolder = dataFolder;
        this.globalSettings = new GlobalSettings(cfg);
        this.monsterSettings = new MonsterSettings(cfg);
        this.redStoneSettings = new RedstoneSettings(cfg);

    }

    public class GlobalSettings {
        public final int pitItem;
        public final Set<Material> blackListedBlocks;
        public final long trapDelay;
        public final long returnDelay;

        private GlobalSettings(FileConfiguration cfg){
            this.pitItem = cfg.getInt("pit-item", 82);
            this.trapDelay = cfg.getLong("trap-delay", 2L);
            this.returnDelay = cfg.getLong("return-delay", 60L);

            List<Integer> tids = cfg.getIntegerList("block-blacklist");
            // Falls back to a blacklist holding only id 0.
            if (tids == null) {
                tids = Arrays.asList(0);
            }

            Set<Material> blackListedBlocks = new HashSet<Material>();
            for (Integer tid : tids) {
                // An id with no matching Material adds null here, and several such ids collapse
                // into one null entry.
                blackListedBlocks.add(Material.getMaterial(tid));
            }
            // Only the unmodifiable view escapes, so callers cannot change the blacklist.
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

        /**
         * Private, so only the enclosing configuration creates it.
         */
        private RedstoneSettings(FileConfiguration cfg){
            this.redstonePitEnabled = cfg.getBoolean("redstone-enabled", false);
            this.redstoneTrigger = cfg.getBoolean("redstone-trigger-corner", false);
            this.redStonePitItem = cfg.getInt("redStone-pit-item", 45);
        }
    }

}
