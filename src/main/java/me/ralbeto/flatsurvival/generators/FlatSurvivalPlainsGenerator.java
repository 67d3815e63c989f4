/*
 * Builds plains chunks: bedrock at y 0, stone up to y 62, then grass at y 63 over a random dirt
 * depth in each column, with every column tagged as plains. It adds no populators of its own and
 * returns null for trees. Its pyramid and wells are built with the forest biome and cobblestone
 * materials.
 */
package me.ralbeto.flatsurvival.generators;

import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.populators.PyramidPopulator;
import me.ralbeto.flatsurvival.populators.WellsPopulator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class FlatSurvivalPlainsGenerator extends FlatSurvivalGenerator {

	@Override
	public byte[][] generateBlockSections(World world, Random rand, int x, int z, ChunkGenerator.BiomeGrid biomes) {
		byte[][] blocks = new byte[16][];
		setBlocksAtY(blocks, 0, (byte) Material.BEDROCK.getId());
		
		for (int y = 1; y < 63; y++) { // general stone layer below the surface
			setBlocksAtY(blocks, y, (byte) Material.STONE.getId());
		}
		
		for (int x1 = 0; x1 < 16; x1++) {
			for (int z1 = 0; z1 < 16; z1++) {
				biomes.setBiome(x1, z1, Biome.PLAINS.getBukkitVersion()); // set
																			// biome
																			// wherever
																			// possible
				setBlock(blocks, x1, 63, z1, (byte) Material.GRASS.getId()); // grows grass on layer 63
				int numDirt = rand.nextInt(4) + 2; // [2..5]
				for (int cntr = 0; cntr < numDirt; cntr++) {
					// Dirt overwrites stone downward from y 62, so a draw of 2 leaves dirt at 62
					// and 61 and stone from 60 down.
					setBlock(blocks, x1, 62 - cntr, z1, (byte) Material.DIRT.getId());
				}
			}
		}
		
		return blocks;
	}
	
	@Override
	protected BlockPopulator getTreePopulator() {
		// No tree populator is supplied, so this null is what the base class adds in the tree slot
		// of its list.
		return null;
	}

	@Override
	protected BlockPopulator getPyramidPopulator() {
		return new PyramidPopulator(Biome.FOREST);
	}

	@Override
	protected BlockPopulator getWellsPopulator() {
		return new WellsPopulator(Biome.FOREST, Material.COBBLESTONE, Material.MOSSY_COBBLESTONE, Material.STEP, 3);
	}

}
