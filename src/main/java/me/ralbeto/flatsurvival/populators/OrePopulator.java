/*
 * Scatters ore veins through a chunk's stone, ignoring biome. populate rolls a vein count for each
 * ore, then for each vein picks a cube side and a chunk-local corner below a height cap for that
 * ore, and passes them to generateOre. generateOre turns the stone blocks of the cube into the
 * ore. For cubes wider than one block with more than four ores placed, it then turns a random
 * share back into stone. Only stone becomes ore, so a vein is cut short where its cube meets other
 * blocks.
 */
package me.ralbeto.flatsurvival.populators;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class OrePopulator extends BlockPopulator {
        
    @Override
    public void populate(World world, Random rand, Chunk c) {
        // generate ores - disregard biome
        int numCoal = rand.nextInt(10) + 6; // 6 - 15 coal veins
        int numIron = rand.nextInt(7) + 5;  // 5 - 11 iron veins
        int numRedstone = rand.nextInt(3) + 3;  // 3 - 5 redstone veins
        int numGold = rand.nextInt(3) + 3;  // 3 - 5 gold veins
        int numLapis = rand.nextInt(3) + 3;  // 3 - 5 lapis veins
        int numEmerald = rand.nextInt(1) + 1;  // 1 - 1 veins
        // nextInt(5) is below 1 only on a roll of 0, so one chunk in five gets a second diamond
        // vein.
        int numDiamond = (rand.nextInt(5) < 1) ? 2 : 1;  // 1 - 2 veins
        int size, x, y, z;
        
        for (int cntr = 0; cntr < numCoal; cntr++) {
            // Coal and iron veins are cubes of side 2 or 3.
            size = rand.nextInt(2) + 2;
            // Keeps the whole cube of side size inside the chunk: with size 3, x is 0..13 and the
            // vein spans x..x+2, at most 15.
            x = rand.nextInt(17 - size);
            y = rand.nextInt(64); // 0 - 63
            z = rand.nextInt(17 - size);
            
            // Lifts a vein whose corner lies lower than its own side, so the corner ends at y >=
            // size; coal with y = 1 and size 3 moves to y = 4. Veins are never moved down, so a
            // coal vein at y = 63 with size 3 reaches y = 65.
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.COAL_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numIron; cntr++) {
            size = rand.nextInt(2) + 2; // 2-3
            x = rand.nextInt(17 - size);
            y = rand.nextInt(64); // 0 - 63
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.IRON_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numRedstone; cntr++) {
            size = rand.nextInt(1) + 2; // always 2
            x = rand.nextInt(17 - size);
            y = rand.nextInt(32); // 0 - 31
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.REDSTONE_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numGold; cntr++) {
            size = rand.nextInt(2) + 1; // 1-2
            x = rand.nextInt(17 - size);
            y = rand.nextInt(32); // 0 - 31
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.GOLD_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numLapis; cntr++) {
            size = rand.nextInt(2) + 1; // 1-2
            x = rand.nextInt(17 - size);
            y = rand.nextInt(32); // 0 - 31
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.LAPIS_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numEmerald; cntr++) {
            size = rand.nextInt(1) + 1; // always 1
            x = rand.nextInt(17 - size);
            y = rand.nextInt(32); // 0 - 31
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.EMERALD_ORE, size, rand);
        }
        
        for (int cntr = 0; cntr < numDiamond; cntr++) {
            // Two in five diamond veins are 2 by 2 by 2, and the rest are a single block.
            size = (rand.nextInt(5) < 2) ? 2 : 1;
            x = rand.nextInt(17 - size);
            y = rand.nextInt(16); // 0 - 15
            z = rand.nextInt(17 - size);
            
            if ((y - size) < 0) {
                y += size;
            }
            
            generateOre(c, x, y, z, Material.DIAMOND_ORE, size, rand);
        }
    }
    
    private void generateOre(Chunk c, int x, int y, int z, Material mat, int size, Random rand) {   
        // Counts the stone blocks actually converted, which sets the bound for the trim pass
        // below.
        int placed = 0;
        
        for (int x1 = x; x1 < (x + size); x1++) {
            for (int z1 = z; z1 < (z + size); z1++) {
                for (int y1 = y; y1 < (y + size); y1++) {
                    Block block = c.getBlock(x1, y1, z1);

                    // Air, dirt or ore from an earlier vein inside the cube stays as it was.
                    if (block.getType() == Material.STONE) {
                        block.setType(mat);
                        placed++;
                    } 
                }
            }
        }
        
        // randomly turn some of the placed ore back into stone
        if (placed > 4 && size != 1) {
            // The removal budget runs from 2 to placed / 2 + 1, so a full 3-cube with 27 stone
            // gives 2 to 14. Requiring placed > 4 keeps the nextInt bound at 2 or more, and size 1
            // cubes are never trimmed.
            int deleted = rand.nextInt(placed / 2) + 2;
            
            for (int x1 = x; x1 < (x + size); x1++) {
                for (int z1 = z; z1 < (z + size); z1++) {
                    for (int y1 = y; y1 < (y + size); y1++) {
                        // Returns from the whole method once the budget is spent, so later cells
                        // in x, z, y order keep their ore.
                        if (deleted <= 0) {
                            return;
                        }
                        
                        if (rand.nextInt(5) < 2) {
                            Block block = c.getBlock(x1, y1, z1);
                            
                            if (block.getType() == mat) {
                                block.setType(Material.STONE);
                            }
                            
                            // The budget drops for every picked cell, also when that cell held no
                            // ore, so fewer blocks than the budget may revert.
                            deleted--;
                        }
                    }
                }
            }
        }
    }
}
