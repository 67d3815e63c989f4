/*
 * Visits all 256 columns of a chunk and places snow one block above the highest block whenever
 * that block's material is solid.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.GeneratorUtils;

import net.minecraft.server.Block;
import net.minecraft.server.Material;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class SnowPopulator extends BlockPopulator {

    @Override
    public void populate(World world, Random rand, Chunk c) {
        int cx = c.getX() * 16, cz = c.getZ() * 16;
        
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int x1 = x + cx, z1 = z + cz;
                int y = GeneratorUtils.getHighestBlockYAt(world, x1, z1);
                
                // A result of -1 skips the column without placing snow.
                if (y == -1) {
                    continue;
                }
                
                if (isSolid(world.getBlockTypeIdAt(x1, y, z1))) {
                    world.getBlockAt(x1, y + 1, z1).setTypeId(Block.SNOW.id);
                }
            }
        }
    }
    
    private boolean isSolid(int ID) {
        // IDs with no registered block are treated as air, so they count as not solid.
        Material mat = Block.byId[ID] != null ? Block.byId[ID].material : Material.AIR;
        return mat.isSolid();
    }
}
