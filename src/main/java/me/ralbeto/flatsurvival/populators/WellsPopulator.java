/*
 * Builds a rare stone well in a chunk. About one chunk in 1000 gets a try. The structure is a
 * 5x5x3 base under y 63, a small cross of water, four corner pillars, and a slab roof with a stone
 * center. The block ids come from the constructors, and each stone block is drawn at random as
 * mossy or plain by pickRandom.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.GeneratorUtils;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class WellsPopulator extends BlockPopulator {
	
	private final Biome biome;
	private final int stoneID;
	private final int mossyStoneID;
	private final int slabID;
	private final int slabMeta;

	/**
	 * Convenience overload that converts the materials to ids and delegates to the id constructor.
	 */
	public WellsPopulator(Biome where, Material stone, Material mossyStone, Material slab, int slabMeta) {
		this(where, stone.getId(), mossyStone.getId(), slab.getId(), slabMeta);
	}
	
	public WellsPopulator(Biome where, int stoneID, int mossyStoneID, int slabID, int slabMeta) {
		this.biome = where;
		this.stoneID = stoneID;
		this.mossyStoneID = mossyStoneID;
		this.slabID = slabID;
		this.slabMeta = slabMeta;
	}

	@Override
	public void populate(World world, Random rand, Chunk c) {
		if (rand.nextInt(1000) != 0) return;

		// x and z fall in 2..13, so offsets of ±2 stay inside the 0..15 chunk range.
		int x = rand.nextInt(12) + 2;
		int y = 63;
		int z = rand.nextInt(12) + 2;

		// Skips the well when GeneratorUtils.isClear rejects the space above the base, using the
		// biome's excluded materials.
		if (!GeneratorUtils.isClear(c, x, y + 1, z, 2, 2, 3, biome.getExcludedMaterials())) return;

		for (int xOffset = -2; xOffset <= 2; ++xOffset) {
			for (int yOffset = -2; yOffset <= 0; ++yOffset) {
				for (int zOffset = -2; zOffset <= 2; ++zOffset) {
					int x1 = x + xOffset;
					int y1 = y + yOffset;
					int z1 = z + zOffset;

					Block b = c.getBlock(x1, y1, z1);
					// The top layer gets slabs along the center cross, arms reaching ±2, and stone
					// everywhere else.
					if (yOffset == 0 && (xOffset == 0 || zOffset == 0)) {
						b.setTypeId(slabID);
						b.setData((byte) slabMeta);
					} else {
						b.setTypeId(pickRandom(rand));
					}
				}
			}
		}

		// Water overwrites the center and its four neighbours on the top layer, plus one block
		// below the center. The cross ends at ±2 stay as slabs.
		c.getBlock(x, y, z).setType(Material.WATER);
		c.getBlock(x, y - 1, z).setType(Material.WATER);
		c.getBlock(x + 1, y, z).setType(Material.WATER);
		c.getBlock(x - 1, y, z).setType(Material.WATER);
		c.getBlock(x, y, z + 1).setType(Material.WATER);
		c.getBlock(x, y, z - 1).setType(Material.WATER);

		// Steps of 2 visit only the four diagonal corners, each getting a two-block pillar.
		for (int xOffset = -1; xOffset <= 1; xOffset += 2) {
			for (int zOffset = -1; zOffset <= 1; zOffset += 2) {
				int x1 = x + xOffset;
				int z1 = z + zOffset;

				c.getBlock(x1, y + 1, z1).setTypeId(pickRandom(rand));
				c.getBlock(x1, y + 2, z1).setTypeId(pickRandom(rand));
			}
		}
		
		for (int xOffset = -1; xOffset <= 1; ++xOffset) {
			for (int zOffset = -1; zOffset <= 1; ++zOffset) {
				int x1 = x + xOffset;
				int z1 = z + zOffset;

				// At y+3 the pillars are capped by a 3x3 roof of slabs with a stone block in the
				// middle.
				Block b = c.getBlock(x1, y + 3, z1);
				if (xOffset == 0 && zOffset == 0) {
					b.setTypeId(pickRandom(rand));
				} else {
					b.setTypeId(slabID);
					b.setData((byte) slabMeta);
				}
			}
		}
	}
	
	private int pickRandom(Random rand) {
		// Three of the seven values 0 to 6 are below 3, so mossy stone is chosen about 3/7 of the
		// time.
		return rand.nextInt(7) < 3 ? mossyStoneID : stoneID;
	}

}
