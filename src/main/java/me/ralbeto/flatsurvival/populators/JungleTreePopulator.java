/*
 * Grows one jungle tree per chunk at a random column at the surface height, choosing large or
 * small with even odds, only when the block below can be planted on.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class JungleTreePopulator extends BlockPopulator{

	@Override
	public void populate(World world, Random rand, Chunk c){
		if(rand.nextInt(2) == 0){
			// World block coordinates come from the chunk position plus 0..15, because
			// generateTree works on World.
			int x = c.getX() * 16 + rand.nextInt(16);
			int y = Plugin.WORLD_HEIGHT;
			int z = c.getZ() * 16 + rand.nextInt(16);
			Material mat = world.getBlockAt(x, y - 1, z).getType();
			if(GeneratorUtils.canBePlantedOn(mat)){
				world.generateTree(new Location(world, x, y, z), TreeType.JUNGLE);
			}
		}
		else{
			int x = c.getX() * 16 + rand.nextInt(16);
			int y = Plugin.WORLD_HEIGHT;
			int z = c.getZ() * 16 + rand.nextInt(16);
			Material mat = world.getBlockAt(x, y - 1, z).getType();
			if(GeneratorUtils.canBePlantedOn(mat)){
				world.generateTree(new Location(world, x, y, z), TreeType.SMALL_JUNGLE);
			}
		}
	}
}
