/*
 * Turns stone into twenty dirt and ten gravel pockets low in a chunk. Each pocket is a cube that
 * converts stone only. If it converts enough blocks, a random share is turned back to stone.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class DirtAndGravelPopulator extends BlockPopulator{

	@Override
	public void populate(World world, Random rand, Chunk c){
		for(int cntr = 0; cntr < 20; cntr++){
			// Size 2..4; x and z are 0..16-size, so the vein stays inside the chunk.
			int size = rand.nextInt(3) + 2;
			int x = rand.nextInt(17 - size);
			int y = rand.nextInt(64);
			int z = rand.nextInt(17 - size);
			generate(c, x, y, z, Material.DIRT, size, rand);
		}
		
		for(int cntr = 0; cntr < 10; cntr++){
			int size = rand.nextInt(3) + 2;
			int x = rand.nextInt(17 - size);
			int y = rand.nextInt(64);
			int z = rand.nextInt(17 - size);
			generate(c, x, y, z, Material.GRAVEL, size, rand);
		}
	}
	
	/**
	 * Replaces only stone in the size^3 cube whose low corner is (x, y, z), counting conversions
	 * in placed.
	 */
	private void generate(Chunk c, int x, int y, int z, Material mat, int size, Random rand){
		int placed = 0;
		for(int x1 = x; x1 < x + size; x1++){
			for(int z1 = z; z1 < z + size; z1++){
				for(int y1 = y; y1 < y + size; y1++){
					Block block = c.getBlock(x1, y1 ,z1);
					if(block.getType() == Material.STONE){
						block.setType(mat);
						placed++;
					}
				}
			}
		}
		// Pockets of 4 or fewer converted blocks stay whole; placed > 4 also keeps placed / 2 at 2
		// or more, a valid nextInt bound.
		if(placed <= 4 || size == 1){
			return;
		}
		else{
			// The revert budget is 2..placed/2 + 1, e.g. placed 8 gives nextInt(4) + 2 = 2..5.
			int deleted = rand.nextInt(placed / 2) + 2;
			for(int x1 = x; x1 < x + size; x1++){
				for(int z1 = z; z1 < z + size; z1++){
					for(int y1 = y; y1 < y + size; y1++){
						if(deleted <= 0){
							return;
						}
						// A cell is picked with chance 2 in 5; the budget drops on each pick even
						// when the cell is not mat.
						if(rand.nextInt(5) < 2){
							Block block = c.getBlock(x1, y1 ,z1);
							if(block.getType() == mat){
								block.setType(Material.STONE);
							}
							deleted--;
						}
					}
				}
			}
		}
	}
}
