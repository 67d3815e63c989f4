/*
 * Builds desert chunks as flat layers: bedrock at y 0, stone from y 1 to 62, and in each column a
 * random sand cap over sandstone that starts at y 63, with every column tagged as desert. Its
 * populators add dead bushes, cactus and ranches after the shared set, supply no tree populator,
 * and build pyramids and wells from sandstone.
 */
package me.ralbeto.flatsurvival.generators;

import java.util.List;
import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.populators.CactusPopulator;
import me.ralbeto.flatsurvival.populators.DeadBushPopulator;
import me.ralbeto.flatsurvival.populators.PyramidPopulator;
import me.ralbeto.flatsurvival.populators.RanchPopulator;
import me.ralbeto.flatsurvival.populators.WellsPopulator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class FlatSurvivalDesertGenerator extends FlatSurvivalGenerator {

	@Override
	public byte[][] generateBlockSections(World world, Random rand, int x, int z, ChunkGenerator.BiomeGrid biomes) {
		// The array holds sixteen empty sections; setBlock allocates each one on its first write,
		// so y must stay below 256.
		byte[][] blocks = new byte[16][];
		setBlocksAtY(blocks, 0, (byte) Material.BEDROCK.getId());
		
		for (int y = 1; y < 63; y++) { // general stone layer below the surface
			setBlocksAtY(blocks, y, (byte) Material.STONE.getId());
		}

		for (int x1 = 0; x1 < 16; x1++) {
			for (int z1 = 0; z1 < 16; z1++) {
				biomes.setBiome(x1, z1, Biome.DESERT.getBukkitVersion()); // set
																			// biome
																			// wherever
																			// possible
				int numSand = rand.nextInt(3) + 2;
				int numStone = rand.nextInt(2) + 1;
				// Sand starts at y 63, above the stone, and the layers run downward over stone:
				// with numSand 3 and numStone 2, y 63 to 61 become sand and y 60 to 59 become
				// sandstone.
				int y = 63;
				for (int cntr = 0; cntr < numSand; cntr++) {
					setBlock(blocks, x1, y--, z1, (byte) Material.SAND.getId());
				}
				for (int cntr = 0; cntr < numStone; cntr++) {
					setBlock(blocks, x1, y--, z1, (byte) Material.SANDSTONE.getId());
				}
			}
		}

		return blocks;
	}

	@Override
	protected void listPopulators(List<BlockPopulator> list) {
		list.add(new DeadBushPopulator());
		list.add(new CactusPopulator());
		// These are appended after every populator the base class adds, because the base calls
		// this hook last.
		list.add(new RanchPopulator(Biome.DESERT, 8));
	}

	@Override
	protected BlockPopulator getTreePopulator() {
		return null;
	}

	@Override
	protected BlockPopulator getPyramidPopulator() {
		return new PyramidPopulator(Biome.DESERT, Material.SANDSTONE_STAIRS, Material.SANDSTONE, Material.SANDSTONE);
	}

	@Override
	protected BlockPopulator getWellsPopulator() {
		return new WellsPopulator(Biome.DESERT, Material.SANDSTONE, Material.SANDSTONE, Material.STEP, 1);
	}

}
