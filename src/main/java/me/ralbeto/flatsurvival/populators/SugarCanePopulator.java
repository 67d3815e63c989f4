/*
 * Scatters sugar cane in each chunk by making 512 random picks of a spot between heights 60 and 65
 * and filling the ones that pass two checks. A spot must first match one of the replaceable types
 * in mats, then canPlaceHere must accept the block beneath it. No state is kept between calls.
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

public class SugarCanePopulator extends BlockPopulator {

	/**
	 * Block types a cane may overwrite, compared with the picked block through Plugin.matEquals.
	 */
	private static final Material[] mats = {Material.AIR, Material.SNOW, Material.LONG_GRASS, Material.DEAD_BUSH};
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		for(int cntr = 0; cntr < 512; cntr++) {
			int x = rand.nextInt(16);
			int y = 60 + rand.nextInt(6);
			int z = rand.nextInt(16);
			
			Block b = c.getBlock(x, y, z);
			// Cheap type test first, so the neighbour lookups in canPlaceHere run only for
			// replaceable spots.
			if(!Plugin.matEquals(b.getType(), mats)) continue;
			if(!canPlaceHere(c, x, y, z)) continue;
			
			b.setType(Material.SUGAR_CANE_BLOCK);
		}
	}
	
	private boolean canPlaceHere(Chunk c, int x, int y, int z) {
		Material place = c.getBlock(x, y-1, z).getType();
		// Cane on cane is accepted at once, which lets a later pick stack on an earlier one.
		if(place == Material.SUGAR_CANE_BLOCK) return true;
		
		// Apart from stacking, only sand next to water in the layer below returns true; any other
		// plantable ground reaches the final false.
		if(!GeneratorUtils.canBePlantedOn(place) && place != Material.SAND) return false;
		
		if(place == Material.SAND) {
			// near water
			if(c.getBlock(x+1, y-1, z).getType() == Material.WATER) return true;
			if(c.getBlock(x-1, y-1, z).getType() == Material.WATER) return true;
			if(c.getBlock(x, y-1, z+1).getType() == Material.WATER) return true;
			if(c.getBlock(x, y-1, z-1).getType() == Material.WATER) return true;
		}
		
		return false;
	}
	
}
