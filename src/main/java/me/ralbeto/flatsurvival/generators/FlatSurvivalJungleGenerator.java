/*
 * Builds jungle chunks: bedrock at y 0, stone up to y 62, then grass at y 63 over a random dirt
 * depth in each column, with every column tagged as jungle. The shared populators run with jungle
 * trees, a jungle pyramid and cobblestone wells. Shrubs, water lilies and vines are then appended.
 */
package me.ralbeto.flatsurvival.generators;

import java.util.List;
import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.populators.JungleTreePopulator;
import me.ralbeto.flatsurvival.populators.PyramidPopulator;
import me.ralbeto.flatsurvival.populators.ShrubPopulator;
import me.ralbeto.flatsurvival.populators.VinePopulator;
import me.ralbeto.flatsurvival.populators.WaterLilyPopulator;
import me.ralbeto.flatsurvival.populators.WellsPopulator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class FlatSurvivalJungleGenerator extends FlatSurvivalGenerator {

	@Override
	public byte[][] generateBlockSections(World world, Random rand, int x, int z, ChunkGenerator.BiomeGrid biomes) {
		byte[][] blocks = new byte[16][];
		setBlocksAtY(blocks, 0, (byte) Material.BEDROCK.getId());
		
		for (int y = 1; y < 63; y++) { // general stone layer below the surface
			setBlocksAtY(blocks, y, (byte) Material.STONE.getId());
		}

		for (int x1 = 0; x1 < 16; x1++) {
			for (int z1 = 0; z1 < 16; z1++) {
				// The biome is set for all 256 columns, so the whole chunk reports jungle.
				biomes.setBiome(x1, z1, Biome.JUNGLE.getBukkitVersion()); // set
																			// biome
																			// wherever
																			// possible
				setBlock(blocks, x1, 63, z1, (byte) Material.GRASS.getId()); // grows grass on layer 63
				int numDirt = rand.nextInt(4) + 2; // [2..5]
				for (int cntr = 0; cntr < numDirt; cntr++) {
					// Dirt replaces stone from y 62 downward, so a draw of 4 gives dirt at y 62 to
					// 59 with stone below.
					setBlock(blocks, x1, 62 - cntr, z1, (byte) Material.DIRT.getId());
				}
			}
		}

		return blocks;
	}
	
	@Override
	protected void listPopulators(List<BlockPopulator> list) {
		// These are appended after all the shared populators in the list.
		list.add(new ShrubPopulator(3,0));
		list.add(new WaterLilyPopulator());
		list.add(new VinePopulator());
	}

	@Override
	protected BlockPopulator getTreePopulator() {
		return new JungleTreePopulator();
	}

	@Override
	protected BlockPopulator getPyramidPopulator() {
		return new PyramidPopulator(Biome.JUNGLE);
	}

	@Override
	protected BlockPopulator getWellsPopulator() {
		return new WellsPopulator(Biome.JUNGLE, Material.COBBLESTONE, Material.MOSSY_COBBLESTONE, Material.STEP, 3);
	}

}
