/*
 * Grows one or two trees at random columns of a chunk at the surface height, each with a 1 in 15
 * chance of a big tree, when the block below can be planted on.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class ForestTreePopulator extends BlockPopulator{

	@Override
	public void populate(World world, Random rand, Chunk c){
		// Chunk coordinates times 16 give world block coordinates, since trees are placed through
		// World.
		int x = c.getX() * 16;
		int y = Plugin.WORLD_HEIGHT;
		int z = c.getZ() * 16;
		int stop = rand.nextInt(2) + 1;
		for(int cntr = 0; cntr < stop; cntr++){
			int x1 = rand.nextInt(16) + x;
			int z1 = rand.nextInt(16) + z;
			Material mat = world.getBlockAt(x1, y - 1, z1).getType();
			if(GeneratorUtils.canBePlantedOn(mat)){
				TreeType type = null;
				if(rand.nextInt(15) == 0){
					type = TreeType.BIG_TREE;
				}
				else{
					type = TreeType.TREE;
				}
				world.generateTree(new Location(world, x1, y, z1), type);
			}	
		}
	}

}
