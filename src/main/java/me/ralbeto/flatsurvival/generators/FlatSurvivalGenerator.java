/*
 * Shared base for the biome chunk generators. Each subclass lays out its terrain in
 * generateBlockSections through setBlock and setBlocksAtY. It also supplies tree, pyramid and
 * wells populators, which getDefaultPopulators slots into a fixed order between the shared ore,
 * dungeon, lake and surface populators. Extra biome populators come through listPopulators, which
 * runs last so that they follow all the shared ones. Spawning is allowed at any column, and the
 * fixed spawn is found by a random search near the origin.
 */
package me.ralbeto.flatsurvival.generators;

import java.util.List;
import java.util.Random;

import me.ralbeto.flatsurvival.Plugin;
import me.ralbeto.flatsurvival.populators.BlockPopulatorList;
import me.ralbeto.flatsurvival.populators.DirtAndGravelPopulator;
import me.ralbeto.flatsurvival.populators.DungeonPopulator;
import me.ralbeto.flatsurvival.populators.GrassPopulator;
import me.ralbeto.flatsurvival.populators.LakesGenerator;
import me.ralbeto.flatsurvival.populators.OrePopulator;
import me.ralbeto.flatsurvival.populators.PumpkinPopulator;
import me.ralbeto.flatsurvival.populators.SugarCanePopulator;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

/**
 * A generator class for making FlatLands based worlds.
 * 
 */
@SuppressWarnings("deprecation")
public abstract class FlatSurvivalGenerator extends ChunkGenerator {
	/**
	 * Generates the block sections of the chunk at the specified coordinates.
	 */
	public abstract byte[][] generateBlockSections(World world, Random rand, int x, int z, ChunkGenerator.BiomeGrid biomes);
	
	@Override
	public List<BlockPopulator> getDefaultPopulators(World world) {
		List<BlockPopulator> list = new BlockPopulatorList();
		
		list.add(new OrePopulator());
		list.add(new DirtAndGravelPopulator());
		list.add(new DungeonPopulator(3));
		list.add(new LakesGenerator(12,Material.WATER.getId()));
		list.add(new LakesGenerator(144,Material.LAVA.getId()));
		
		list.add(getTreePopulator());
		list.add(getPyramidPopulator());
		list.add(getWellsPopulator());
		
		list.add(new GrassPopulator());
		list.add(new PumpkinPopulator());
		list.add(new SugarCanePopulator());
		
		listPopulators(list);
		return list;
	}
	
	protected abstract BlockPopulator getTreePopulator();
	
	protected abstract BlockPopulator getPyramidPopulator();
	
	protected abstract BlockPopulator getWellsPopulator();
	
	protected void listPopulators(List<BlockPopulator> list) {}
	
	@Override
	public boolean canSpawn(World world, int x, int z) {
		return true;
	}
	
	@Override
	public Location getFixedSpawnLocation(World world, Random rand) {
		// Both coordinates fall in -250 to 249, and y stays at Plugin.WORLD_HEIGHT on every try,
		// so only x and z change.
		int x = rand.nextInt(500) - 250;
		int y = Plugin.WORLD_HEIGHT;
		int z = rand.nextInt(500) - 250;
		
		// Keeps retrying with no limit until a spot has two air blocks over no liquid; if none
		// exists it never ends.
		while (!canSpawnPointBeHere(world, x, y, z)) {
			x = rand.nextInt(500) - 250;
			z = rand.nextInt(500) - 250;
		}
		
		return new Location(world, x, y, z);
	}
	
	private boolean canSpawnPointBeHere(World world, int x, int y, int z) {
		if (world.getBlockTypeIdAt(x, y, z) == Material.AIR.getId() &&
				world.getBlockTypeIdAt(x, y+1, z) == Material.AIR.getId() && 
				!world.getBlockAt(x, y-1, z).isLiquid()) {
			return true;
		}
		return false;
	}
	
	protected void setBlock(byte[][] blocks, int x, int y, int z, byte id) {
		// Sections start as null and are created only when first written, so a section that is
		// never written stays null.
		if (blocks[y >> 4] == null) {
			blocks[y >> 4] = new byte[4096];
		}
		// The index orders y within the section, then z, then x: y 63, z 2, x 5 lands in section 3
		// at 15*256 + 2*16 + 5 = 3877, and x and z must be 0 to 15.
		blocks[y >> 4][((y & 0xF) << 8) | (z << 4) | x] = id;
	}
	
	protected void setBlocksAtY(byte[][] blocks, int y, byte id) {
		for(int x = 0; x < 16; x++) {
			for(int z = 0; z < 16; z++) {
				setBlock(blocks, x, y, z, id);
			}
		}
	}
}
