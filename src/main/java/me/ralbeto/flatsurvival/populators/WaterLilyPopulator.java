/*
 * Places three to five lily pads per chunk. It makes at most 256 random picks at heights 60 to 64
 * and stops early once the quota is used. A pick counts only when water is directly below and the
 * spot itself is empty, meaning type id 0.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class WaterLilyPopulator extends BlockPopulator {

	public WaterLilyPopulator() {

	}
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		int place = 3 + rand.nextInt(3);
		
		// Stops at 256 tries even if fewer pads were placed.
		for(int cntr = 0; cntr < 256 && place > 0; cntr++) {
			int x = rand.nextInt(16);
			int y = 60 + rand.nextInt(5);
			int z = rand.nextInt(16);
			
			if(c.getBlock(x, y-1, z).getType() != Material.WATER) continue;
			if(c.getBlock(x, y, z).getTypeId() != 0) continue;
			c.getBlock(x, y, z).setType(Material.WATER_LILY);
			place--;
		}
	}

}
