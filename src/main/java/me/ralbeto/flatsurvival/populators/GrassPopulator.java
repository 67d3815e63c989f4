/*
 * In one chunk of five, makes up to 512 tries at long grass and then up to 64 tries at three to
 * five flowers. All of them go near the surface layer, on ground that canBePlantedOn accepts.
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

public class GrassPopulator extends BlockPopulator{
	
	/**
	 * Cells a flower may replace.
	 */
	private static final Material[] mats = new Material[]{Material.AIR, Material.SNOW, Material.LONG_GRASS, Material.DEAD_BUSH};
	
	@Override
	public void populate(World world, Random rand, Chunk c){
		if(rand.nextInt(5) != 0){
			return;
		}
		int x = 8;
		int y = Plugin.WORLD_HEIGHT;
		int z = 8;
		for(int cntr = 0; cntr < 512; cntr++){
			// x1 and z1 fall in 1..15, clustered near the centre 8.
			int x1 = x + rand.nextInt(8) - rand.nextInt(8);
			// Tries layers WORLD_HEIGHT - 4 to WORLD_HEIGHT + 1; the block below must pass
			// canBePlantedOn.
			int y1 = y - 4 + rand.nextInt(6);
			int z1 = z + rand.nextInt(8) - rand.nextInt(8);
			int ID = c.getBlock(x1, y1 - 1, z1).getTypeId();
			if(c.getBlock(x1, y1, z1).isEmpty() && GeneratorUtils.canBePlantedOn(ID)){
				Block block = c.getBlock(x1, y1, z1);
				block.setType(Material.LONG_GRASS);
				// Data value 2 with chance 1 in 5, otherwise 1.
				int meta = rand.nextInt(5) == 0 ? 2 : 1;
				block.setData((byte) meta);
			}
		}
		
		// The flower target is 3..5; the loop stops once it is reached or after 64 tries.
		int placed = 3 + rand.nextInt(3);
		for(int cntr = 0; cntr < 64; cntr++){
			int x1 = x + rand.nextInt(8) - rand.nextInt(8);
			int y1 = y - 4 + rand.nextInt(6);
			int z1 = z + rand.nextInt(8) - rand.nextInt(8);
			Block b = c.getBlock(x1, y1, z1);
			int ID = c.getBlock(x1, y1 - 1, z1).getTypeId();
			if(Plugin.matEquals(b.getType(), mats) && GeneratorUtils.canBePlantedOn(ID)){
				Material flower = rand.nextInt(2) == 0 ? Material.YELLOW_FLOWER : Material.RED_ROSE;
				b.setType(flower);
				placed--;
			}
			if(placed <= 0){
				break;
			}
		}
	}
}
