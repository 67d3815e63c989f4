// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.ChunkGenerator;

public interface World {
    String getName();

    long getSeed();

    ChunkGenerator getGenerator();

    Location getSpawnLocation();

    Block getBlockAt(int x, int y, int z);

    int getBlockTypeIdAt(int x, int y, int z);

    Chunk getChunkAt(int x, int z);

    int getMaxHeight();

    boolean generateTree(Location location, TreeType type);

    Entity spawnEntity(Location location, EntityType type);

    Biome getBiome(int x, int z);
}
