/*
 * Hangs vines in 40 random columns per chunk. Each column is climbed from Plugin.WORLD_HEIGHT up
 * to 127, and each empty block gets a vine on the first horizontal side whose neighbour is solid.
 * When the climb meets a filled block, it moves sideways near its starting column. Helper performs
 * the neighbour test.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Plugin;

import net.minecraft.server.Block;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class VinePopulator extends BlockPopulator {

	private static final Helper helper = new Helper();
	/**
	 * Indexed by a side number after faceToSide; the result is a bit position in the vine's data
	 * value.
	 */
	private static final int[] vineGrowth = new int[] {-1, -1, 2, 0, 1, 3};
	/**
	 * Maps each face to the one opposite it, pairing 0-1, 2-3 and 4-5.
	 */
	private static final int[] faceToSide = new int[] {1, 0, 3, 2, 5, 4};

	public VinePopulator() {
		
	}
	
	@Override
	public void populate(World world, Random rand, Chunk c) {
		int cx = c.getX() * 16;
		int cz = c.getZ() * 16;
		
		for(int cntr = 0; cntr < 40; cntr++) {
			growVines(world, rand, cx + rand.nextInt(16), Plugin.WORLD_HEIGHT, cz + rand.nextInt(16));
		}
	}
	
	private void growVines(World world, Random rand, int x, int y, int z) {
		int startX = x;
		int startZ = z;
		// y rises on every pass, blocked or not, so the loop always stops after reaching 127.
		while(y < 128) {
			if(world.getBlockAt(x, y, z).isEmpty()) {
				// Only sides 2 to 5 (horizontal) are tried; the break keeps a single attachment
				// bit per block. For example, side 2 gives faceToSide 3, vineGrowth 0 and data 1,
				// while side 4 gives 5, then 3, then data 8.
				for(int side = 2; side <= 5; ++side) {
					if(helper.canPlaceBlockOnSide(world, x, y, z, side)) {
						world.getBlockAt(x, y, z).setTypeIdAndData(Block.VINE.id, (byte)(1 << vineGrowth[faceToSide[side]]), false);
						break;
					}
				}
			}
			else {
				// Shifts the column by -3 to +3 around the start on each axis, so the climb keeps
				// going past obstacles.
				x = startX + rand.nextInt(4) - rand.nextInt(4);
				z = startZ + rand.nextInt(4) - rand.nextInt(4);
			}
			y++;
		}
	}
	
	private static class Helper {
		
		public Helper() {
			
		}
		
		public boolean canPlaceBlockOnSide(World world, int x, int y, int z, int side) {
			switch(side) {
				// Sides 2 to 5 check z+1, z-1, x+1 and x-1 in that order.
				case 1: return canBePlacedOn(world.getBlockTypeIdAt(x, y + 1, z));
				case 2: return canBePlacedOn(world.getBlockTypeIdAt(x, y, z + 1));
				case 3: return canBePlacedOn(world.getBlockTypeIdAt(x, y, z - 1));
				case 4: return canBePlacedOn(world.getBlockTypeIdAt(x + 1, y, z));
				case 5: return canBePlacedOn(world.getBlockTypeIdAt(x - 1, y, z));
				default: return false;
			}
		}
		
		private boolean canBePlacedOn(int id) {
			// Id 0 is air, and it is rejected before the byId lookup.
			if(id == 0) {
				return false;
			}
			else {
				return Block.byId[id].material.isSolid();
			}
		}
	}
	
}
