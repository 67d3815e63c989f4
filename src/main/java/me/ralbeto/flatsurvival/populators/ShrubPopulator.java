/*
 * Makes ten attempts per chunk to grow a bush: one log on dirt or grass under a mound of leaves
 * three layers tall. Each attempt picks a random column and a height below 128, then walks down
 * through air and leaves to the first other block. It builds only if that block is dirt or grass.
 * Log and leaf block data come from the constructor.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import net.minecraft.server.Block;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

public class ShrubPopulator extends BlockPopulator {
    private int logData;
    private int leavesData;

    public ShrubPopulator(int logData, int leavesData) {
        this.leavesData = leavesData;
        this.logData = logData;
    }
    
    @Override
    public void populate(World world, Random rand, Chunk c) {
        for (int cntr = 0; cntr < 10; cntr++) {
            int x = rand.nextInt(16) + c.getX() * 16;
            int y = rand.nextInt(128);
            int z = rand.nextInt(16) + c.getZ() * 16;
            int typeId;
            
            // move down through air and leaves
            for ( ; ((typeId = world.getBlockAt(x, y, z).getTypeId()) == 0 || typeId == Block.LEAVES.id) && y > 0; y--) {
                ;
            }

            int groundId = world.getBlockAt(x, y, z).getTypeId();

            if (groundId == Block.DIRT.id || groundId == Block.GRASS.id) {
                y++;
                world.getBlockAt(x, y, z).setTypeIdAndData(Block.LOG.id, (byte) this.logData, true);

                for (int leafY = y; leafY <= y + 2; leafY++) {
                    int dy = leafY - y;
                    // The leaf radius is 2 at the log's own level, 1 one block up and 0 two blocks
                    // up, where the single cell counts as a corner.
                    int radius = 2 - dy;

                    for (int leafX = x - radius; leafX <= (x + radius); leafX++) {
                        int dx = leafX - x;
                        
                        for (int leafZ = z - radius; leafZ <= (z + radius); leafZ++) {
                            int dz = leafZ - z;
                            int ID = world.getBlockTypeIdAt(leafX, leafY, leafZ);
                            
                            // Corner cells of each square are kept with chance 1 in 2, and any
                            // cell also needs Block.n false for its current id.
                            if ((Math.abs(dx) != radius || Math.abs(dz) != radius || rand.nextInt(2) != 0) && !Block.n[ID]) {
                                int belowId = world.getBlockTypeIdAt(leafX, leafY - 1, leafZ);
                                
                                // Leaves are set only over a block that is not air, water or lava.
                                if (belowId != 0 && belowId != Block.WATER.id && belowId != Block.LAVA.id) {
                                    world.getBlockAt(leafX, leafY, leafZ).setTypeIdAndData(Block.LEAVES.id, (byte) this.leavesData, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
