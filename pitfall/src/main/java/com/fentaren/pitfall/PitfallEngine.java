/*
 * Opens temporary pits under players, monsters and dropped items. Each call to run() rereads the
 * global settings and looks for entities standing over the configured pit block with a block of
 * nonzero id in between. For each such entity it fires a cancellable PitfallEvent and schedules
 * activate() after the trap delay. activate() replaces the head and base blocks, spreads to
 * matching neighbours and schedules their restoration after the return delay.
 * createPitfallEffect() does the same at once, for an event built elsewhere.
 */
package com.fentaren.pitfall;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class PitfallEngine implements Listener, Runnable {
	private Pitfall plugin;
	/**
	 * Set by each run(); inBlackList() reads it, so run() must have executed before activate() is
	 * called with the blacklist in use.
	 */
	private PitfallConfiguration.GlobalSettings config;
	
	private static final Logger logger = Logger.getLogger("Minecraft.Pitfall");

	public PitfallEngine(Pitfall instance) {
		plugin = instance;
	}
	
	@Override
	public void run() {
		config = plugin.getLocalConfiguration().globalSettings;
		
		for (World world : plugin.getServer().getWorlds()) {
			for (Entity entity : world.getEntitiesByClasses(LivingEntity.class, Item.class)) {
				// Players need "pitfall.trigger". Other living entities trigger only when the
				// monster trap is enabled. Items trigger only when the item trap is enabled.
				if ((!(entity instanceof Player) || ((Player) entity).hasPermission("pitfall.trigger"))
						&& (entity instanceof Player || !(entity instanceof LivingEntity) || config.enableMonsterTrap)
						&& (!(entity instanceof Item) || config.enableItemTrap)) {

					// h is the block under the entity's feet and b is the one beneath it; b must
					// be the pit block and h may have any nonzero id.
					final Block h = entity.getLocation().getBlock().getRelative(BlockFace.DOWN);
					final Block b = entity.getLocation().getBlock().getRelative(BlockFace.DOWN, 2);

					int botMaterial = b.getTypeId();
					int botMaterialData = b.getData();

					if (botMaterial == config.pitItem && botMaterialData == config.pitItemData && h.getTypeId() != 0) {
						PitfallEvent event = new PitfallEvent(
								b, entity, config.pitItem, config.pitItemData, 0, (byte) 0,
								-1, (byte) -1, 0, (byte) 0, config.returnDelay, config.useBlackList);

						Bukkit.getServer().getPluginManager().callEvent(event);
						if (!event.isCancelled()) {
							// Opening waits trapDelay ticks and takes every value from the event,
							// so listeners may change the blocks, the delay or the blacklist use
							// before it runs.
							plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
								@Override
								public void run() {
									activate(
										event.getActivationBlock(),
										event.getRequiredTypeIdB(),
										event.getRequiredDataB(),
										event.getRequiredTypeIdH(),
										event.getRequiredDataH(),
										event.getActivationBlock().getWorld(),
										event.getNewTypeIdH(),
										event.getNewDataH(),
										event.getNewTypeIdB(),
										event.getNewDataB(),
										event.getReturnDelay(),
										event.requireHType(),
										event.useBlackList());
								}
							}, config.trapDelay);
						}
					}
				}
			}
		}
	}
	
	public void createPitfallEffect(PitfallEvent event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			activate(
				event.getActivationBlock(),
				event.getRequiredTypeIdB(),
				event.getRequiredDataB(),
				event.getRequiredTypeIdH(),
				event.getRequiredDataH(),
				event.getActivationBlock().getWorld(),
				event.getNewTypeIdH(),
				event.getNewDataH(),
				event.getNewTypeIdB(),
				event.getNewDataB(),
				event.getReturnDelay(),
				event.requireHType(),
				event.useBlackList());
		}
	}
	
	public boolean inBlackList(int typeId) {
		return config.blackListedBlocks.contains(Material.getMaterial(typeId));
	}

	public void activate(final Block b, int requiredTypeIdB, byte requiredDataB, int requiredTypeIdH, byte requiredDataH,
			World world, int newTypeIdH, byte newDataH, int newTypeIdB, byte newDataB, int returnDelay, boolean requireHType, boolean useBlackList) {
		if (b == null) {
			logger.info("b was null: " + world);
		} else {
			// The base's original type and data are captured before any change so that the delayed
			// task can restore them.
			final int bTypeId = b.getTypeId();
			final byte bData = b.getData();
			
			if ((bTypeId == requiredTypeIdB) && (bData == requiredDataB)) {
				
				final Block h = b.getRelative(BlockFace.UP);
				final int hTypeId = h.getTypeId();
				final byte hData = h.getData();
				
				// With requireHType set, a head that does not match the required type and data
				// stops this branch before anything changes.
				if(requireHType && (hTypeId != requiredTypeIdH || hData != requiredDataH))
					return;
				
				if((!inBlackList(hTypeId) && useBlackList) || !useBlackList) {
					if (h.getState() instanceof Sign) {
						// Sign text is copied before the head is overwritten, since overwriting
						// the block loses it; the restore task writes the lines back into the
						// recreated sign.
						final String[] lines = ((Sign)h.getState()).getLines();
						h.setTypeIdAndData(newTypeIdH, newDataH, true);
						b.setTypeIdAndData(newTypeIdB, newDataB, true);
						
						plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					         public void run() {
					        	 try{
						 			// The base is restored before the head; any exception here
						 			// disables the whole plugin.
						 			b.setTypeIdAndData(bTypeId, bData, true);
						 			h.setTypeIdAndData(hTypeId, hData, true);
						        	if (h.getState() instanceof Sign) {
						        		Sign sign = (Sign)h.getState();
						        		int lineNum = 0;
										for (String line : lines) {
											sign.setLine(lineNum, line);
											lineNum++;
										}
										sign.update();
									}
					        	 }catch(Exception e){
					        		 logger.info("[" + plugin.getDescription().getName() + "]" + plugin.getDescription().getName() +" is shutting down to prevent damage!");
					        		 plugin.getServer().getPluginManager().disablePlugin(plugin);
					        	 }
					         }
					    }, returnDelay);
					} else {
						h.setTypeIdAndData(newTypeIdH, newDataH, true);
						b.setTypeIdAndData(newTypeIdB, newDataB, true);
						
						plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					         public void run() {
					       		try{
						 			b.setTypeIdAndData(bTypeId, bData, true);
						 			h.setTypeIdAndData(hTypeId, hData, true);
					       		}catch(Exception e){
					       			logger.info("[" + plugin.getDescription().getName() + "]" + plugin.getDescription().getName() + " is shutting down to prevent damage!");
					       			plugin.getServer().getPluginManager().disablePlugin(plugin);
					       		}
					        	
					         }
					    }, returnDelay);
					}
				} else {
					// A blacklisted head stays whole and ends the spread here.
					return;
				}

				// Eight horizontal neighbours, diagonals included, so pit blocks that touch only
				// at a corner also open. Each base has already been replaced at this point, so a
				// neighbour's recursive call back onto it fails the required-type test unless the
				// new base type equals the required one. For example, a 3x3 pit opens all nine
				// blocks from a trigger on any one of them.
				BlockFace[] blockFaces = new BlockFace[] { BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST,
					BlockFace.NORTH_EAST, BlockFace.NORTH_WEST, BlockFace.SOUTH_EAST, BlockFace.SOUTH_WEST };
				for (BlockFace blockFace : blockFaces) {
					activate(b.getRelative(blockFace), requiredTypeIdB, requiredDataB, requiredTypeIdH,
							requiredDataH, world, newTypeIdH, newDataH, newTypeIdB, newDataB, returnDelay, requireHType, useBlackList);
				}
			}
		}
	}
}
