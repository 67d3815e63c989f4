/*
 * Grows one or two spruce-style trees per chunk at random columns. Both coordinates are turned
 * into world positions, and a tree is started at Plugin.WORLD_HEIGHT only when
 * GeneratorUtils.canBePlantedOn accepts the block just below.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class TaigaTreePopulator extends BlockPopulator {

	public TaigaTreePopulator() {
		
	}
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		// Chunk index times 16 gives the world coordinate of the chunk corner, because World
		// methods take absolute positions.
		int x = c.getX() * 16;
		int z = c.getZ() * 16;
		
		// nextInt(2) + 1 yields 1 or 2 attempts.
		int stop = rand.nextInt(2) + 1;
		for(int cntr = 0; cntr < stop; cntr++) {
			int x1 = rand.nextInt(16) + x;
			int y = Plugin.WORLD_HEIGHT;
			int z1 = rand.nextInt(16) + z;
			if(GeneratorUtils.canBePlantedOn(world.getBlockTypeIdAt(x1, y - 1, z1))) {
				world.generateTree(new Location(world, x1, y, z1), TreeType.REDWOOD);
			}
		}
	}

}
