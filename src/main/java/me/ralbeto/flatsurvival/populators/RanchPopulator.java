/*
 * Builds a fenced pen with farm animals and a gate in about one chunk of a thousand. populate
 * sizes the pen, then gives up unless GeneratorUtils.isClear passes and every block below the
 * footprint is grass, dirt or sand. Only after both checks does it set the fence ring, the air
 * interior, the animals and the gate.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;

public class RanchPopulator extends BlockPopulator {
	private final Material[] mats;
	private final int maxMobs;
	
	public RanchPopulator(Biome biome, int maxMobs) {
		mats = biome.getExcludedMaterials();
		this.maxMobs = maxMobs;
	}
	
	public RanchPopulator(int maxMobs) {
            this(Biome.DESERT, maxMobs);
	}
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		if (rand.nextInt(1000) != 0) {
			return;
		}
		
		int x = rand.nextInt(8);
		int y = Plugin.WORLD_HEIGHT;
		int z = rand.nextInt(8);
		int cx = c.getX() * 16;
		int cz = c.getZ() * 16;
		// Length runs along x and width along z; both grow only in steps of 2, so a middle cell
		// exists for the gate.
		int length = 7, width = 9;
		
		// randomly grow the ranch while it still fits in the chunk
		for (; (length + x < 14) && rand.nextInt(7) >= 4; length += 2);
		
		// Each step adds 2 with chance 3 in 7 while the sum stays below 14; with z = 7, the width
		// stays 9 and spans z = 7 to 15.
		for (; (width + z < 14) && rand.nextInt(7) >= 4; width += 2);
		
		if (!GeneratorUtils.isClear(c, x, y, z, width, length, 1, mats)) {
			return;
		}
		
		int mobsSpawned = 0;
		
		for (int xOffset = 0; xOffset < length; xOffset++) {
			for (int zOffset = 0; zOffset < width; zOffset++) {
				int x1 = x + xOffset;
				int z1 = z + zOffset;
				int ID = c.getBlock(x1, y - 1, z1).getTypeId();
				
				// Any other block aborts before anything has been placed.
				if (ID != Material.GRASS.getId() && ID != Material.DIRT.getId() && ID != Material.SAND.getId()) {
					return;
				}
			}
		}
		
		for (int xOffset = 0; xOffset < length; xOffset++) {
			for (int zOffset = 0; zOffset < width; zOffset++) {
				int x1 = x + xOffset;
				int z1 = z + zOffset;
				Material mat = ((xOffset != 0 && xOffset != length - 1) && (zOffset != 0 && zOffset != width - 1)) ? 
						Material.AIR : Material.FENCE;
				c.getBlock(x1, y, z1).setType(mat);
				
				// Each interior cell has a 1 in 6 chance of an animal until maxMobs is reached,
				// and only spawns that return an entity count.
				if (mat == Material.AIR && rand.nextInt(6) == 0 && mobsSpawned < maxMobs) {
					EntityType entity = pickRandomEntity(rand);
					
					if (world.spawnEntity(new Location(world, x1 + cx, y, z1 + cz), entity) != null) {
						mobsSpawned++;
					}
				}
			}
		}
		
		int fenceX = x, fenceZ = z, data;
		
		// The gate sits mid-edge: 0 on the low-z side, 1 on the low-x side, 2 on the high-z side,
		// otherwise the high-x side. Data is 0 on z sides and 1 on x sides, and with length 7,
		// length / 2 = 3 is the middle of 0 to 6.
		switch(rand.nextInt(4)) {
		case 0: fenceX += length / 2; data = 0;
		break;
		case 1: fenceZ += width / 2; data = 1;
		break;
		case 2: fenceX += length / 2; fenceZ += width - 1; data = 0;
		break;
		default: fenceX += length - 1; fenceZ += width / 2; data = 1;
		break;
		}
		
		Block b = c.getBlock(fenceX, y, fenceZ);
		b.setType(Material.FENCE_GATE);
		b.setData((byte) data);
	}
	
	private EntityType pickRandomEntity(Random rand) {
		switch(rand.nextInt(4)) {
		case 0:
			return EntityType.COW;
		case 1:
			return EntityType.CHICKEN;
		case 2:
			return EntityType.SHEEP;
		default: {
			return EntityType.PIG;
		}
		}
	}

}
