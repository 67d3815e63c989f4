/*
 * Carves a lake of a given block into a 16x16x8 box whose corner is a random column of the chunk,
 * so it can reach into neighbouring chunks through World. It finds ground by descending and marks
 * a mask from random ellipsoids. It checks the mask's shell against the world, then fills, turns
 * exposed dirt to grass and, for lava, partly lines the shell with stone.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import net.minecraft.server.Block;
import net.minecraft.server.Material;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;

public class LakesGenerator extends BlockPopulator{
	/**
	 * One lake per chance chunks on average; the value must be positive for nextInt.
	 */
	private final int chance;
	/**
	 * Raw block id that fills the lower half of the lake.
	 */
	private final int blockId;
	
	public LakesGenerator(int chance, int blockId){
		this.chance = chance;
		this.blockId = blockId;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void populate(World world, Random rand, Chunk c){
		if(rand.nextInt(chance) != 0){  
			return;
		}
		
		int x = rand.nextInt(16) + c.getX() * 16;
		// y starts at -8..119 after the shift below.
		int y = rand.nextInt(128);
		int z = rand.nextInt(16) + c.getZ() * 16;
		y -= 8;
		
		// Descends through empty blocks and stops at 5 at the lowest. The abort below therefore
		// fires only when y started at 4 or less, e.g. y = 3.
		while(y > 5 && world.getBlockAt(x, y, z).isEmpty()){
			y--;
		}
		if(y <= 4){
			return;
		}
		
		// Shifts the box down 4, so yi 4 is the ground block found above and yi 0..3 lie under it.
		y -= 4;
		// 16 x 16 x 8 lake volume, indexed as (x * 16 + z) * 8 + y
		boolean[] inLake = new boolean[2048];
		// The lake is the union of 4..7 ellipsoids.
		int lakeCount = rand.nextInt(4) + 4;
		
		for(int cntr = 0; cntr < lakeCount; cntr++){
			double sizeX = rand.nextDouble() * 6.0 + 3.0;
			double sizeY = rand.nextDouble() * 4.0 + 2.0;
			double sizeZ = rand.nextDouble() * 6.0 + 3.0;
			// Keeps each ellipsoid one cell off the box sides: sizeX 6 gives centreX 4..12,
			// spanning 1..15.
			double centerX = rand.nextDouble() * (16.0 - sizeX - 2.0) + 1.0 + sizeX / 2.0;
			double centerY = rand.nextDouble() * (8.0 - sizeY - 4.0) + 2.0 + sizeY / 2.0;
			double centerZ = rand.nextDouble() * (16.0 - sizeZ - 2.0) + 1.0 + sizeZ / 2.0;
			
			// Indices 0 and 15 (y 0 and 7) are never marked, which leaves room for a shell.
			for(int xs = 1; xs < 15; xs++){
				for(int zs = 1; zs < 15; zs++){
					for(int ys = 1; ys < 7; ys++){
						double dx = (xs - centerX) / (sizeX / 2.0);
			        	double dy = (ys - centerY) / (sizeY / 2.0);
			        	double dz = (zs - centerZ) / (sizeZ / 2.0);
			        	double dist = (dx * dx + dy * dy + dz * dz);
			        	if(dist < 1.0){
			        		inLake[(xs * 16 + zs) * 8 + ys] = true;
			        	}
					}
				}
			}
		}
		
		
		for(int xi = 0; xi < 16; xi++){
			for(int zi = 0; zi < 16; zi++){
				for(int yi = 0; yi < 8; yi++){
					// A shell cell lies outside the lake but shares a face with a lake cell.
					boolean onShell = !inLake[(xi * 16 + zi) * 8 + yi] && ((xi < 15 && inLake[((xi + 1) * 16 + zi) * 8 + yi])
							|| (xi > 0 && inLake[((xi - 1) * 16 + zi) * 8 + yi]) 
							|| (zi < 15 && inLake[(xi * 16 + zi + 1) * 8 + yi])
							|| (zi > 0 && inLake[(xi * 16 + (zi - 1)) * 8 + yi]) 
							|| (yi < 7 && inLake[(xi * 16 + zi) * 8 + yi + 1])
							|| (yi > 0 && inLake[(xi * 16 + zi) * 8 + (yi - 1)]));
					if(!onShell){
						continue;
					}
					int ID = world.getBlockAt(x + xi, y + yi, z + zi).getTypeId();
	        		// Ids without a registered block count as air.
	        		Material blockMat = Block.byId[ID] != null ? Block.byId[ID].material : Material.AIR;
	        		// Aborts with nothing written when the upper shell touches liquid, or the
	        		// lower shell has a non-solid block other than the fill.
	        		if(yi >= 4 && blockMat.isLiquid()){
			        	return;
			        }
			        if(yi < 4 && !blockMat.isSolid() && world.getBlockAt(x + xi, y + yi, z + zi).getTypeId() != blockId){
			        	return;
			        }
				}
			}
		}
		
		for(int xi = 0; xi < 16; xi++){
			for(int zi = 0; zi < 16; zi++){
				for(int yi = 0; yi < 8; yi++){
					if(inLake[(xi * 16 + zi) * 8 + yi]){
			        	// Lake cells get the fill below yi 4 and air (id 0) from yi 4 up.
			        	world.getBlockAt(x + xi, y + yi, z + zi).setTypeId(yi >= 4 ? 0 : blockId);
			        }
				}
				
			}
		}
		
		for(int xi = 0; xi < 16; xi++){
			for(int zi = 0; zi < 16; zi++){
				for(int yi = 4; yi < 8; yi++){
					if(inLake[(xi * 16 + zi) * 8 + yi]){
			        	// Dirt under a cleared cell that sees sky becomes mycelium in mushroom
			        	// biomes and grass elsewhere.
			        	if(world.getBlockAt(x + xi, y + yi - 1, z + zi).getType() == org.bukkit.Material.DIRT && world.getBlockAt(x + xi, y + yi, z + zi).getLightFromSky() > 0){
			        		Biome biome = world.getBiome(x + xi, z + zi);
			        		if(biome == Biome.MUSHROOM_ISLAND || biome == Biome.MUSHROOM_SHORE){
			        			world.getBlockAt(x + xi, y + yi - 1, z + zi).setTypeId(Block.MYCEL.id);
			        		}
			        		else{
			        			world.getBlockAt(x + xi, y + yi - 1, z + zi).setTypeId(Block.GRASS.id);
			        		}
			        	}
			        }
				}
			}
		}
		
		if (Block.byId[blockId].material == Material.LAVA) {
	        for (int xi = 0; xi < 16; ++xi) {
	            for (int zi = 0; zi < 16; ++zi) {
	                for (int yi = 0; yi < 8; ++yi) {
	                    boolean onShell = !inLake[(xi * 16 + zi) * 8 + yi] && ((xi < 15 && inLake[((xi + 1) * 16 + zi) * 8 + yi]) || (xi > 0 && inLake[((xi - 1) * 16 + zi) * 8 + yi]) || (zi < 15 && inLake[(xi * 16 + zi + 1) * 8 + yi]) || (zi > 0 && inLake[(xi * 16 + (zi - 1)) * 8 + yi]) || (yi < 7 && inLake[(xi * 16 + zi) * 8 + yi + 1]) || (yi > 0 && inLake[(xi * 16 + zi) * 8 + (yi - 1)]));
	                    int ID = world.getBlockTypeIdAt(x + xi, y + yi, z + zi);
	                    Material mat = Block.byId[ID] != null ? Block.byId[ID].material : Material.AIR;
	                    
	                    // For lava fills, solid shell cells become stone, always below yi 4 and
	                    // half the time above.
	                    if (onShell && (yi < 4 || rand.nextInt(2) != 0) && mat.isSolid()) {
	                    	world.getBlockAt(x + xi, y + yi, z + zi).setTypeId(Block.STONE.id);
	                    }
	                }
	            }
	        }
		}
	}
	
	
}
