/*
 * Builds taiga chunks: bedrock at y 0, stone up to y 62, then grass at y 63 over a random dirt
 * depth, with every column tagged as taiga. The shared populators run with taiga trees, a taiga
 * pyramid and cobblestone wells. A snowman populator and a snow populator are appended last.
 */
package me.ralbeto.flatsurvival.generators;

import java.util.List;
import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.populators.PyramidPopulator;
import me.ralbeto.flatsurvival.populators.SnowManPopulator;
import me.ralbeto.flatsurvival.populators.SnowPopulator;
import me.ralbeto.flatsurvival.populators.TaigaTreePopulator;
import me.ralbeto.flatsurvival.populators.WellsPopulator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class FlatSurvivalTaigaGenerator extends FlatSurvivalGenerator {

	@Override
	public byte[][] generateBlockSections(World world, Random rand, int x, int z, ChunkGenerator.BiomeGrid biomes) {
		byte[][] blocks = new byte[16][];
		// Stone stops at y 62, and y 63 gets its grass in the column pass below.
		setBlocksAtY(blocks, 0, (byte) Material.BEDROCK.getId());
		
		for (int y = 1; y < 63; y++) { // general stone layer below the surface
			setBlocksAtY(blocks, y, (byte) Material.STONE.getId());
		}

		for (int x1 = 0; x1 < 16; x1++) {
			for (int z1 = 0; z1 < 16; z1++) {
				biomes.setBiome(x1, z1, Biome.TAIGA.getBukkitVersion()); // set
				// biome
				// wherever
				// possible
				setBlock(blocks, x1, 63, z1, (byte) Material.GRASS.getId()); // grows grass on layer 63
				int numDirt = rand.nextInt(4) + 2; // [2..5]
				for (int cntr = 0; cntr < numDirt; cntr++) {
					// A draw of 5 turns y 62 down to 58 into dirt, leaving stone from 57 down to
					// the bedrock.
					setBlock(blocks, x1, 62 - cntr, z1, (byte) Material.DIRT.getId());
				}
			}
		}

		return blocks;
	}
	
	@Override
	protected void listPopulators(List<BlockPopulator> list) {
		list.add(new SnowManPopulator(Biome.TAIGA));
		// Snow is added after every shared populator in the list, including trees and grass.
		list.add(new SnowPopulator());
	}

	@Override
	protected BlockPopulator getTreePopulator() {
		return new TaigaTreePopulator();
	}

	@Override
	protected BlockPopulator getPyramidPopulator() {
		return new PyramidPopulator(Biome.TAIGA);
	}

	@Override
	protected BlockPopulator getWellsPopulator() {
		return new WellsPopulator(Biome.TAIGA, Material.COBBLESTONE, Material.MOSSY_COBBLESTONE, Material.STEP, 3);
	}

}
