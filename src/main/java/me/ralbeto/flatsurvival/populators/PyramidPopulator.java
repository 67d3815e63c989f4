/*
 * Builds a stepped stone pyramid with a buried room in about one chunk of two thousand.
 * generatePyramid picks a center away from the chunk edges and checks the area with
 * GeneratorUtils.isClear. It stacks five shrinking layers upward from Plugin.WORLD_HEIGHT, then
 * carves a walled room four blocks tall beneath them. The room holds a chest and, on a one in
 * three roll, a TNT trap under the floor, otherwise a mob spawner. All wall and layer blocks mix
 * stone and mossy stone through pickRandom, using the same Random as every other choice.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import me.ralbeto.flatsurvival.Biome;
import me.ralbeto.flatsurvival.GeneratorUtils;
import me.ralbeto.flatsurvival.Plugin;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;

public class PyramidPopulator extends BlockPopulator {
    /**
     * Supplies the excluded materials passed to GeneratorUtils.isClear.
     */
    private final Biome biome;
    /**
     * Block IDs; the Material constructor converts through getId before delegating.
     */
    private final int stairID;
    private final int stoneID;
    private final int mossyStoneID;

    public PyramidPopulator(Biome where) {
        this(where, Material.COBBLESTONE_STAIRS, Material.COBBLESTONE, Material.MOSSY_COBBLESTONE);
    }

    public PyramidPopulator(Biome where, Material stair, Material stone, Material mossyStone) {
        this(where, stair.getId(), stone.getId(), mossyStone.getId());
    }
    
    public PyramidPopulator(Biome where, int stairID, int stoneID, int mossyStoneID) {
        this.biome = where;
        this.stairID = stairID;
        this.stoneID = stoneID;
        this.mossyStoneID = mossyStoneID;
    }

    @Override
    public void populate(World world, Random rand, Chunk c) {
        if (rand.nextInt(2000) != 0) {
            return;
        }

        generatePyramid(rand, c);
    }

    private void generatePyramid(Random rand, Chunk c) {
        final int radius = 5;
        // nextInt(6) + 5 gives 5 to 10, so the base layer's edges at center ± 5 fall between 0 and
        // 15 in chunk-local coordinates.
        int x = rand.nextInt(16 - (radius * 2)) + radius; // keep the pyramid inside the chunk
        int y = Plugin.WORLD_HEIGHT;
        int z = rand.nextInt(16 - (radius * 2)) + radius; // keep the pyramid inside the chunk

        if ((x - radius) < 0) {
            x += radius;
        }
        if ((z - radius) < 0) {
            z += radius;
        }

        // Places nothing unless the corner (x - 5, y, z - 5) with sizes 10, 10 and 5 passes
        // GeneratorUtils.isClear.
        if (!GeneratorUtils.isClear(c, x - radius, y, z - radius, radius * 2, radius * 2, radius, biome.getExcludedMaterials())) {
            return;
        }

        // Layer k sits at y + k with radius 5 - k, so the squares are 11, 9, 7, 5 and 3 blocks
        // wide.
        for (int cntr = 0; cntr < radius; cntr++) {
            generatePyramidLayer(rand, c, x, y + cntr, z, radius - cntr);
        }

        // The room spans center ± 4 and heights y - 4 to y - 1, directly under the base layer.
        generatePyramidRoom(rand, c, x, y - 4, z, 4);
    }

    private void generatePyramidLayer(Random rand, Chunk c, int centerX, int y, int centerZ, int radius) {
        for (int xOffset = -radius; xOffset <= radius; xOffset++) {
            for (int zOffset = -radius; zOffset <= radius; zOffset++) {
                int x = xOffset + centerX;
                int z = zOffset + centerZ;

                // The center cell of each layer is left as it was.
                if (x != centerX || z != centerZ) {
                    c.getBlock(x, y, z).setTypeId(pickRandom(rand));
                }
            }
        }
        
        // The next layer up reaches only radius - 1, so these corner torches stay on an uncovered
        // step.
        c.getBlock(centerX - radius, y + 1, centerZ - radius).setType(Material.TORCH);
        c.getBlock(centerX + radius, y + 1, centerZ - radius).setType(Material.TORCH);
        c.getBlock(centerX - radius, y + 1, centerZ + radius).setType(Material.TORCH);
        c.getBlock(centerX + radius, y + 1, centerZ + radius).setType(Material.TORCH);

        // One stair sits in the middle of each edge, with data 0 to 3 for the -x, +x, -z and +z
        // sides.
        placeStair(c.getBlock(centerX - radius, y, centerZ), 0);
        placeStair(c.getBlock(centerX + radius, y, centerZ), 1);
        placeStair(c.getBlock(centerX, y, centerZ - radius), 2);
        placeStair(c.getBlock(centerX, y, centerZ + radius), 3);
    }

    /**
     * The facing, 0..3, becomes the stair's block data byte.
     */
    private void placeStair(Block b, int facing) {
        b.setTypeId(stairID);
        b.setData((byte) facing);
    }

    private void generatePyramidRoom(Random rand, Chunk c, int centerX, int bottomY, int centerZ, int radius) {
        for (int xOffset = -radius; xOffset <= radius; xOffset++) { // x
            for (int yOffset = 0; yOffset <= 3; yOffset++) { // y
                for (int zOffset = -radius; zOffset <= radius; zOffset++) { // z
                    final int x = centerX + xOffset;
                    final int y = bottomY + yOffset;
                    final int z = centerZ + zOffset;
                    boolean isSide = false;
                    
                    if (x == centerX - radius || x == centerX + radius) { // if rightmost or leftmost side
                        isSide = true;
                    }
                    
                    if (z == centerZ - radius || z == centerZ + radius) { // if frontmost or backmost side
                        isSide = true;
                    }
                    
                    // Only the floor, not the top row, counts as wall, so the interior is air from
                    // bottomY + 1 up to bottomY + 3.
                    if (y == bottomY) { // if is the floor
                        isSide = true;
                    }
                    
                    if (isSide) {   // place side
                        c.getBlock(x, y, z).setTypeId(pickRandom(rand));
                    } else {        // hollow out the room
                        c.getBlock(x, y, z).setType(Material.AIR);
                    }
                }
            }
        }

        final int chestSide = rand.nextInt(4);
        
        int chestX, chestZ;
        
        // With radius 4, side 0 gives (0, -3), 1 gives (-3, 0), 2 gives (0, 3) and 3 gives (3, 0),
        // each the cell just inside a wall.
        if (chestSide == 0) {
            chestX = 0;
            chestZ = -radius + 1;
        } else if (chestSide == 1) {
            chestX = -radius + 1;
            chestZ = 0;
        } else if (chestSide == 2) {
            chestX = 0;
            chestZ = radius - 1;
        } else {
            chestX = radius - 1;
            chestZ = 0;
        }

        if (rand.nextInt(3) == 0) {
            // trap: tnt under the floor and a pressure plate in front of the chest
            for (int xOffset = -radius; xOffset <= radius; xOffset++) { // x
                for (int zOffset = -radius; zOffset <= radius; zOffset++) { // z
                    final int x = centerX + xOffset;
                    final int y = bottomY - 1;
                    final int z = centerZ + zOffset;

                    // TNT fills the whole 9 by 9 footprint one block below the floor.
                    c.getBlock(x, y, z).setType(Material.TNT);
                }
            }
            
            int plateY = bottomY + 1;
            int plateX, plateZ;
            
            // The plate goes one cell from the chest toward the center, so side 0 puts it at (0,
            // -2).
            if (chestSide == 0) {
                plateX = 0;
                plateZ = chestZ + 1;
            } else if (chestSide == 1) {
                plateX = chestX + 1;
                plateZ = 0;
            } else if (chestSide == 2) {
                plateX = 0;
                plateZ = chestZ - 1;
            } else {
                plateX = chestX - 1;
                plateZ = 0;
            }
            
            plateX += centerX;
            plateZ += centerZ;
            
            c.getBlock(plateX, plateY, plateZ).setType(Material.STONE_PLATE);
        } else {
            // place spawner
            int spawnerY = bottomY + 1;
            int spawnerX, spawnerZ;
            
            // Mirrors the chest across the center and steps one cell back toward it: side 0 gives
            // (0, 2), and side 3 gives (-2, 0).
            if (chestSide == 0) {
                spawnerX = 0;
                spawnerZ = -chestZ - 1;
            } else if (chestSide == 1) {
                spawnerX = -chestX - 1;
                spawnerZ = 0;
            } else if (chestSide == 2) {
                spawnerX = 0;
                spawnerZ = -chestZ + 1;
            } else {
                spawnerX = -chestX + 1;
                spawnerZ = 0;
            }
            
            spawnerX += centerX;
            spawnerZ += centerZ;
            
            placeRandomSpawner(rand, c, spawnerX, spawnerY, spawnerZ);
        }

        // The offsets become chunk-local only here, after the branches above have used the
        // relative chest position.
        chestX += centerX;
        chestZ += centerZ;
        
        // place chest
        GeneratorUtils.spawnAndFillChest(c.getBlock(chestX, bottomY + 1, chestZ), rand);
    }

    private static void placeRandomSpawner(Random rand, Chunk c, int x, int y, int z) {
        Block block = c.getBlock(x, y, z);
        // The block must be a spawner before getState, or the cast to CreatureSpawner would fail.
        block.setType(Material.MOB_SPAWNER);

        final int num = rand.nextInt(4);
        EntityType type = null;

        // Rolls 0 and 1 both give zombies, so zombies come half the time and spiders and skeletons
        // a quarter each.
        if (num == 0 || num == 1) {
            type = EntityType.ZOMBIE;
        } else if (num == 2) {
            type = EntityType.SPIDER;
        } else {
            type = EntityType.SKELETON;
        }
        
        CreatureSpawner spawner = (CreatureSpawner) block.getState();
        spawner.setSpawnedType(type);
    }

    private int pickRandom(Random rand) {
        // Rolls 0 to 2 out of 0 to 6 pick mossy, so 3 in 7 blocks are mossy.
        return (rand.nextInt(7) < 3) ? mossyStoneID : stoneID;
    }
}
