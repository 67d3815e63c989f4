/*
 * In one chunk of four, builds a hollow cobblestone room with a mob spawner at its centre and one
 * or two chests against its inner walls. Walls, floor and roof mix mossy and plain cobblestone.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;

public class DungeonPopulator extends BlockPopulator{
	/**
	 * Horizontal half-width; walls sit at offsets -radius and +radius, and the nextInt bounds
	 * below need radius 1..7.
	 */
	private final int radius;
	
	public DungeonPopulator(int r){
		this.radius = r;
	}
	
	@Override
	public void populate(World world, Random rand, Chunk c){
		if(rand.nextInt(4) != 0){
			return;
		}
		// Keeps the walls inside the chunk: radius 3 gives nextInt(10) + 3 = 3..12, so walls span
		// 0..15.
		int x = rand.nextInt(16 - radius * 2) + radius;
		// The floor is at 1..58; the room spans five layers, y to y + 4.
		int y = rand.nextInt(58) + 1;
		int z = rand.nextInt(16 - radius * 2) + radius;
		
		for(int xOffset = -radius; xOffset <= radius; xOffset++){
			for(int yOffset = 0; yOffset <= 4; yOffset++){
				for(int zOffset = -radius; zOffset <= radius; zOffset++){
					int x1 = x + xOffset;
					int y1 = y + yOffset;
					int z1 = z + zOffset;			
					
					Material mat;
					// Only cells off every face become interior air; the rest form the shell.
					if(xOffset != -radius && xOffset != radius
							&& yOffset != 0 && yOffset != 4
							&& zOffset != -radius && zOffset != radius){
						mat = Material.AIR;
					}
					else{
						mat = pickRandom(rand);
					}
					
					c.getBlock(x1, y1, z1).setType(mat);
					
				}
			}
	
		}
		placeSpawner(c, x, y + 1, z, rand);
		int numChests = rand.nextInt(2) + 1;
		for(int cntr  = 0; cntr < numChests; cntr++){
			// Picks one of four walls; the chest goes one block inside it on the floor, offset
			// -(radius-1)..radius-1 along it, e.g. radius 3 gives nextInt(5) - 2.
			int num = rand.nextInt(4);
			int chestX, chestZ;
			if(num == 0){
				chestX = -radius + 1;
				chestZ = rand.nextInt(radius * 2 - 1) - radius + 1;
			}
			else if(num == 1){
				chestX = radius - 1;
				chestZ = rand.nextInt(radius * 2 - 1) - radius + 1;
			}
			else if(num == 2){
				chestX = rand.nextInt(radius * 2 - 1) - radius + 1;
				chestZ = -radius + 1;
			}
			else{
				chestX = rand.nextInt(radius * 2 - 1) - radius + 1;
				chestZ = radius - 1;
			}
			GeneratorUtils.spawnAndFillChest(c.getBlock(chestX + x, y + 1, chestZ + z), rand);
		}
	}
	
	private void placeSpawner(Chunk c, int x, int y, int z, Random rand){
		Block block = c.getBlock(x, y, z);
		block.setType(Material.MOB_SPAWNER);
		
		// Zombie for 0 or 1 (half the time), spider for 2, skeleton for 3.
		int num = rand.nextInt(4);
		EntityType type = null;
		
		if(num == 0 || num == 1){
			type = EntityType.ZOMBIE;
		}
		else if(num == 2){
			type = EntityType.SPIDER;
		}
		else{
			type = EntityType.SKELETON;
		}
		
		CreatureSpawner spawner = (CreatureSpawner) block.getState();
		spawner.setSpawnedType(type);
	}
	
	private Material pickRandom(Random rand){
		// Mossy with chance 3 in 7.
		return rand.nextInt(7) < 3 ? Material.MOSSY_COBBLESTONE : Material.COBBLESTONE;
	}

}
