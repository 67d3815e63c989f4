package me.ralbeto.flatsurvival;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GeneratorUtils {
      
    /**
     * This sums times draws, each in [0, num). Example: num 4, times 3 gives 0 to 9. num must be
     * positive for nextInt, and times of 0 or less returns 0.
     */
    public static int sumOfDraws(Random rand, int num, int times) {
        int result = 0;

        for (int cntr = 0; cntr < times; cntr++) {
            result += rand.nextInt(num);
        }
        return result;
    }
    
    /**
     * Returns true if a crop can be planted on the material with this id
     * 
     * @param ID
     */
    public static boolean canBePlantedOn(int ID) {
        // Only dirt, grass and mycelium accept crops.
        if(ID != Material.DIRT.getId() && ID != Material.GRASS.getId() && ID != Material.MYCEL.getId())
            return false;
        return true;
    }
    
    /**
     * Returns true if a crop can be planted on this material
     * 
     * @param place
     */
    public static boolean canBePlantedOn(Material place) {
        return canBePlantedOn(place.getId());
    }
    
    /**
     * Returns true if a crop can be planted on this block
     * 
     * @param block
     */
    public static boolean canBePlantedOn(Block block) {
        return canBePlantedOn(block.getTypeId());
    }
    
    /**
     * Returns true if every block in the given region of the chunk is empty
     * or one of the excluded materials
     */
    public static boolean isClear(Chunk c, int x, int y, int z, int length, int width, int height, Material... excluded) {
        // Width runs along x, height along y and length along z, all offset from the given
        // coordinates. Any size of zero returns true.
        for(int xOffset = 0; xOffset < width; xOffset++) {
            for(int yOffset = 0; yOffset < height; yOffset++) {
                for(int zOffset = 0; zOffset < length; zOffset++) {
                    int x1 = x + xOffset;
                    int y1 = y + yOffset;
                    int z1 = z + zOffset;
                    Block b = c.getBlock(x1, y1, z1);
                    if(!b.isEmpty()) {
                        Material mat = b.getType();
                        // With no excluded materials, any non-empty block makes the region not
                        // clear.
                        if(!Plugin.matEquals(mat, excluded))
                            return false;
                    }
                }
            }
        }
        return true;
    }
      
    /**
     * Returns the highest block at a specified coordinate that is not empty.
     * 
     * @param world
     * @param x
     * @param z
     * @return y - coord; -1 if failed
     */
    public static int getHighestBlockYAt(World world, int x, int z) {
        // Scans down from the top so the first non-empty block found is the highest one.
        for (int y = world.getMaxHeight() - 1; y >= 0; y--)
            if (!world.getBlockAt(x, y, z).isEmpty())
                return y;
        return -1;
    }
    
    /**
     * Places a chest in this location and fills it with random items. Items are chosen at random so there can be duplicates
     * 
     * @param block
     * @param rand 
     */
    public static void spawnAndFillChest(Block block, Random rand) {
        // The type must be set before getState, or the state is not a Chest and the cast fails.
        block.setType(Material.CHEST);
        fillChest(rand, (Chest)block.getState());
    }
    
    /**
     * Fills a chest with random items. Items are chosen at random so there can be duplicates
     * 
     * @param rand
     * @param chest 
     */
    public static void fillChest(Random rand, Chest chest) {
        // Between 3 and 5 items.
        int numItems =  rand.nextInt(3) + 3;
        Inventory inv = chest.getInventory();
        int invSize = inv.getSize();
        
        for(int cntr = 0; cntr < numItems; cntr++) {
            Material mat = getRandomMaterial(rand);
            int size = getRandomSize(rand, mat);
            int index = rand.nextInt(invSize);
            
            // Retries random slots until one is free. This needs at least as many free slots as
            // items, or the loop never ends.
            while(!isIndexEmpty(inv, index))
                index = rand.nextInt(invSize);
            inv.setItem(index, new ItemStack(mat, size));
        }
    }
    
    private static int getRandomSize(Random rand, Material mat) {
        // Buckets and records come singly. Everything else comes as a stack of 1 to 3.
        return mat == Material.BUCKET || mat.isRecord() ? 1 : rand.nextInt(3) + 1;
    }
    
    private static Material getRandomMaterial(Random rand) {
        // The weights are out of 20: iron 4, bucket 3, bread 3, gold 2, records 2 (18 and 19), and
        // 1 each for the rest.
        int num = rand.nextInt(20);
        
        if(num >= 0 && num <= 3)
            return Material.IRON_INGOT;
        
        if(num >= 4 && num <= 6)
            return Material.BUCKET;
        
        if(num == 7)
            return Material.DIAMOND;
        
        if(num == 8)
            return Material.APPLE;
        
        if(num == 9 || num == 10)
            return Material.GOLD_INGOT;
        
        if(num >= 11 && num <= 13)
            return Material.BREAD;
        
        if(num == 14)
            return Material.MELON_SEEDS;
        
        if(num == 15)
            return Material.PUMPKIN_SEEDS;
        
        if(num == 16)
            return Material.BOOK;
        
        if(num == 17)
            return Material.EMERALD;
        
        return getRandomRecord(rand);
    }
    
    private static Material getRandomRecord(Random rand) {
        // Picks 1 to 11. Records 1 and 2 have their own constants, and 3 to 11 are looked up by
        // name, e.g. "RECORD_7".
        int num = rand.nextInt(11) + 1;
        if(num == 1)
            return Material.GOLD_RECORD;
        if(num == 2)
            return Material.GREEN_RECORD;
        return Material.getMaterial(new StringBuilder("RECORD_").append(num).toString());
    }
    
    /**
     * A null slot and an AIR slot both count as empty.
     */
    private static boolean isIndexEmpty(Inventory inv, int index) {
        ItemStack item = inv.getItem(index);
        
        if(item != null)
            return item.getType() == Material.AIR;
        return true;
    }
    
}
