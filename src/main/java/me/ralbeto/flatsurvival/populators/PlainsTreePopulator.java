/*
 * In one chunk of ten, picks a random column, turns chunk coordinates into world ones by
 * multiplying by 16, and grows a big tree at Plugin.WORLD_HEIGHT if GeneratorUtils.canBePlantedOn
 * accepts the block just below.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class PlainsTreePopulator extends BlockPopulator {

    @Override
    public void populate(World world, Random rand, Chunk c) {
        if (rand.nextInt(10) != 0) {
            return;
        }
        
        int x = rand.nextInt(16) + c.getX() * 16, y = Plugin.WORLD_HEIGHT, z = rand.nextInt(16) + c.getZ() * 16;
        
        int ID = world.getBlockTypeIdAt(x, y - 1, z);
        
        if (GeneratorUtils.canBePlantedOn(ID)) {
        	world.generateTree(new Location(world, x, y, z), TreeType.BIG_TREE);
        }
    }

}
