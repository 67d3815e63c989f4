/*
 * In one chunk of a hundred, tries up to 64 random columns at Plugin.WORLD_HEIGHT. It sets a
 * pumpkin where the block there is one of mats and the block below passes
 * GeneratorUtils.canBePlantedOn.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class PumpkinPopulator extends BlockPopulator {
	/**
	 * Blocks that a pumpkin may replace at the surface level.
	 */
	private static final Material[] mats = {Material.AIR, Material.SNOW, 
		Material.LONG_GRASS, Material.DEAD_BUSH};
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		if (rand.nextInt(100) != 0) {
                        return;
                }
                
                int place = rand.nextInt(4) + 4; // 4 - 7 pumpkins
                
		for (int cntr = 0; cntr < 64; cntr++) { // try to find 4 - 7 placements for pumpkins out of 64
			int x = rand.nextInt(16);
			int y = Plugin.WORLD_HEIGHT;
			int z = rand.nextInt(16);
			Block b = c.getBlock(x, y, z);
			
			int ID = c.getBlock(x, y - 1, z).getTypeId();
			
			if (Plugin.matEquals(b.getType(), mats) && GeneratorUtils.canBePlantedOn(ID)) {
				b.setType(Material.PUMPKIN);
				place--;
			}
			
			// Stops once the 4 to 7 target is met; if fewer spots pass within 64 tries, fewer
			// pumpkins are placed.
			if (place <= 0) {
				break;
			}
		}
	}

}
