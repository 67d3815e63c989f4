/*
 * Scatters one or two dead bushes on air cells of a chunk's surface layer, skipping any cell
 * already occupied.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class DeadBushPopulator extends BlockPopulator{

	@Override
	public void populate(World world, Random rand, Chunk c){
		int stop = rand.nextInt(2) + 1;
		int y = Plugin.WORLD_HEIGHT;
		for(int cntr = 0; cntr < stop; cntr++){
			// Summing two 0..7 draws gives 0..14, weighted toward 7, so column 15 is never picked.
			int x = rand.nextInt(8) + rand.nextInt(8);
			int z = rand.nextInt(8) + rand.nextInt(8);
			if(c.getBlock(x, y, z).getType() != Material.AIR){
				continue;
			}
			else{
				c.getBlock(x, y, z).setType(Material.DEAD_BUSH);
			}
		}
	}
	
}
