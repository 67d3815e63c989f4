package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;

public class SnowManPopulator extends BlockPopulator {     
    private final Material[] mats;
    
    public SnowManPopulator(Biome biome) {
        mats = biome.getExcludedMaterials();
    }
    
    @Override
    public void populate(World world, Random rand, Chunk c) {
        // Five tries only, so a chunk may get zero to five snowmen.
        if (rand.nextInt(300) != 0) { // only 1 in 300 chunks gets snowmen
            return;
        }
        
        final int x = c.getX() * 16;
        final int z = c.getZ() * 16;
        
        for (int cntr = 0; cntr < 5; cntr++) { // 5 attempts
            final int x1 = rand.nextInt(16) + x;
            final int y = Plugin.WORLD_HEIGHT;
            final int z1 = rand.nextInt(16) + z;
            
            if (canSpawnHere(world, x1, y, z1)) {
                // spawn snowman at x, y, z
                world.spawnEntity(new Location(world, x1, y, z1), EntityType.SNOWMAN);
            }
        }
    }

    /**
     * Determines whether a snowman can spawn at a given x, y, z, that is
     * whether the block there and the block above it are each either air
     * or one of the biome's excluded materials
     * 
     * @param world World
     * @param x x value
     * @param y y value
     * @param z z value
     * @return True if it can spawn, false otherwise
     */
    private boolean canSpawnHere(World world, int x, int y, int z) {
        Material lower = world.getBlockAt(x, y, z).getType();
        Material upper = world.getBlockAt(x, y + 1, z).getType();
        
        return ( ((lower == Material.AIR) || Plugin.matEquals(lower, mats)) && 
                ((upper == Material.AIR) || Plugin.matEquals(upper, mats)) );
    }
}
