/*
 * Tries once per chunk to stack a short cactus on the surface layer. It places the cactus only on
 * sand or cactus, and only where each side neighbour passes the mats check.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class CactusPopulator extends BlockPopulator{
	/**
	 * Block types a cactus may stand next to; any other neighbour blocks placement.
	 */
	private static final Material[] mats = new Material[]{Material.LONG_GRASS, Material.DEAD_BUSH, Material.VINE, Material.SNOW, Material.AIR};
	
	@Override
	public void populate(World world, Random rand, Chunk c){
		for(int i = 0; i < 1; i++){
			// Two draws centre the spot: 8 plus a value from -7 to 7 gives 1..15, e.g. 0 + 8 - 7 =
			// 1.
			int x = rand.nextInt(8) + 8 - rand.nextInt(8);
			int y = Plugin.WORLD_HEIGHT;
			int z = rand.nextInt(8) + 8 - rand.nextInt(8);
			if(!c.getBlock(x, y, z).isEmpty()){
				continue;
			}
			// The column is 2 or 3 blocks tall, stacked upward from the surface layer.
			int stop = rand.nextInt(2) + 2;
			if(canPlaceCactusHere(c, x, y, z)){
				for(int cntr = 0; cntr < stop; cntr++){
					c.getBlock(x, y + cntr, z).setType(Material.CACTUS);
				}
			}
		}
	}
	
	/**
	 * Needs air at the spot, each of the four side neighbours matched against mats by
	 * Plugin.matEquals, and sand or cactus directly below.
	 */
	private boolean canPlaceCactusHere(Chunk c, int x, int y, int z){
		if(c.getBlock(x, y, z).getType() != Material.AIR){
			return false;
		}
		if(!Plugin.matEquals(c.getBlock(x + 1, y, z).getType(), mats)){
			return false;
		}

		if(!Plugin.matEquals(c.getBlock(x - 1, y, z).getType(), mats)){
			return false;
		}

		if(!Plugin.matEquals(c.getBlock(x, y, z + 1).getType(), mats)){
			return false;
		}

		if(!Plugin.matEquals(c.getBlock(x, y, z - 1).getType(), mats)){
			return false;
		}

		Material type = c.getBlock(x, y - 1, z).getType();
		if(type == Material.SAND || type == Material.CACTUS){
			return true;
		}
		else{
			return false;
		}
	}
}
