// Stand-in for the Minecraft server's block table (see README): one entry for each block id of
// org.bukkit.Material, with its material and whether it is a full opaque cube (n).
package net.minecraft.server;

public class Block {
    public static final Block[] byId = new Block[4096];
    public static final boolean[] n = new boolean[4096];

    public static final Block STONE = new Block(1, Material.STONE, true);
    public static final Block GRASS = new Block(2, Material.GRASS, true);
    public static final Block DIRT = new Block(3, Material.EARTH, true);
    public static final Block WATER = new Block(8, Material.WATER, false);
    public static final Block LAVA = new Block(10, Material.LAVA, false);
    public static final Block LOG = new Block(17, Material.WOOD, true);
    public static final Block LEAVES = new Block(18, Material.LEAVES, false);
    public static final Block SNOW = new Block(78, Material.SNOW_LAYER, false);
    public static final Block VINE = new Block(106, Material.REPLACEABLE_PLANT, false);
    public static final Block MYCEL = new Block(110, Material.GRASS, true);

    static {
        // cobblestone, bedrock, sand, gravel, ores, sandstone, tnt, mossy cobblestone, pumpkin
        for (int id : new int[] {4, 7, 12, 13, 14, 15, 16, 21, 24, 46, 48, 56, 73, 86, 129})
            new Block(id, Material.STONE, true);
        // slab, spawner, chest, stairs, plate, cactus, fence, fence gate
        for (int id : new int[] {44, 52, 54, 67, 70, 81, 85, 107, 128})
            new Block(id, Material.STONE, false);
        // tall grass, dead bush, flowers, sugar cane, lily pad
        for (int id : new int[] {31, 32, 37, 38, 83, 111})
            new Block(id, Material.PLANT, false);
        new Block(50, Material.ORIENTABLE, false); // torch
    }

    public final int id;
    public final Material material;

    protected Block(int id, Material material, boolean opaqueCube) {
        this.id = id;
        this.material = material;
        byId[id] = this;
        n[id] = opaqueCube;
    }
}
