/*
 * Makes one world per biome through /fs create and checks its terrain layers, biome, spawn, and
 * what its generator's default populators place. create reuses a world already loaded as "terrain"
 * plus the biome name, so tests share worlds, and each test works in its own chunks (30,30; 40 to
 * 45; -50 to -80) so one test's changes never reach another's. Populators run by hand on chosen
 * chunks with seeded Random objects, or with zeros and rare, which force rare branches so a
 * structure appears where the test looks for it.
 */
package me.ralbeto.flatsurvival;

import static me.ralbeto.flatsurvival.TestServer.populator;
import static me.ralbeto.flatsurvival.TestServer.rare;
import static me.ralbeto.flatsurvival.TestServer.run;
import static me.ralbeto.flatsurvival.TestServer.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The five generators' terrain and their populators, in worlds made with /fs create. */
public class TerrainTest {
    /**
     * Every one of these must appear in the populated forest, and only where stone stood before.
     */
    private static final Material[] ORES = {Material.COAL_ORE, Material.IRON_ORE, Material.REDSTONE_ORE, Material.GOLD_ORE,
        Material.LAPIS_ORE, Material.EMERALD_ORE, Material.DIAMOND_ORE};

    /**
     * Seed 99 for every biome; the world is created only if not yet loaded.
     */
    private static World create(String biome) throws Exception {
        String name = "terrain" + biome;
        if (world(name) == null)
            run("fs create " + name + " " + biome + " 99");
        return world(name);
    }

    /** A Random whose every nextInt gives 0: each rare branch, at the lowest corner of the chunk. */
    private static Random zeros() {
        // Only nextInt(int) is overridden; other Random methods still give varying values from an
        // unseeded Random.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
    }

    /**
     * Counts one layer, y, over all 256 columns of the chunk.
     */
    private static int count(Chunk c, int y, Material type) {
        int n = 0;
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                n += c.getBlock(x, y, z).getType() == type ? 1 : 0;
        return n;
    }

    @Test
    public void eachBiomeHasItsLayers() throws Exception {
        // Each row holds the biome as typed to /fs, its top block, the block under it and the
        // expected Bukkit biome name; Taiga's biome is ICE_PLAINS.
        String[][] biomes = {{"Forest", "GRASS", "DIRT", "FOREST"}, {"Desert", "SAND", "SANDSTONE", "DESERT"},
            {"Plains", "GRASS", "DIRT", "PLAINS"}, {"Taiga", "GRASS", "DIRT", "ICE_PLAINS"}, {"Jungle", "GRASS", "DIRT", "JUNGLE"}};
        for (String[] biome : biomes) {
            World world = create(biome[0]);
            // Chunk (30,30) covers block x and z from 480 to 495.
            Chunk c = world.getChunkAt(30, 30);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    assertEquals(Material.BEDROCK, c.getBlock(x, 0, z).getType());
                    // The surface is at y = 63; walking down counts first the top blocks, then the
                    // ones under them.
                    int y = 63;
                    int top = 0, under = 0;
                    for (; c.getBlock(x, y, z).getType() == Material.valueOf(biome[1]); y--)
                        top++;
                    for (; c.getBlock(x, y, z).getType() == Material.valueOf(biome[2]); y--)
                        under++;
                    // Both layers are at least one block deep and together 3 to 6, e.g. 1 grass
                    // over 2 dirt gives 3.
                    assertTrue(biome[0], top >= 1 && under >= 1 && top + under >= 3 && top + under <= 6);
                    // Everything below the layers down to y = 1 is stone, and y = 64 up to the top
                    // is air.
                    for (; y > 0; y--)
                        assertEquals(Material.STONE, c.getBlock(x, y, z).getType());
                    for (y = 64; y < world.getMaxHeight(); y++)
                        assertTrue(c.getBlock(x, y, z).isEmpty());
                    assertEquals(biome[3], world.getBiome(30 * 16 + x, 30 * 16 + z).name());
                }
            }
            // The fixed spawn stands on the surface, with two empty blocks at y = 64 and 65 so a
            // player fits.
            Location spawn = world.getGenerator().getFixedSpawnLocation(world, new Random(7));
            assertEquals(64, spawn.getBlockY());
            assertTrue(world.getBlockAt(spawn.getBlockX(), 64, spawn.getBlockZ()).isEmpty());
            assertTrue(world.getBlockAt(spawn.getBlockX(), 65, spawn.getBlockZ()).isEmpty());
        }
    }

    /** Populates 6 x 6 fresh chunks through the world's own list and counts what stands there. */
    private static Map<Material, Integer> populate(World world, boolean checkUnderground) {
        // 36 chunks from (40,40) to (45,45): i / 6 gives the x offset and i % 6 the z offset, e.g.
        // i = 7 is chunk (41,41).
        Chunk[] chunks = new Chunk[6 * 6];
        // The snapshot covers only y from 0 to 63; index j packs x = j & 15, z = (j >> 4) & 15 and
        // y = j >> 8, e.g. j = 300 is x 12, z 2, y 1.
        byte[][] before = new byte[chunks.length][16 * 16 * 64];
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = world.getChunkAt(40 + i / 6, 40 + i % 6);
            for (int j = 0; j < before[i].length; j++)
                before[i][j] = (byte) chunks[i].getBlock(j & 15, j >> 8, (j >> 4) & 15).getTypeId();
        }
        for (int i = 0; i < chunks.length; i++) {
            // Each chunk gets its own seeded Random, the same formula as in RulesTest, and all
            // populators in the list share it in list order.
            Random random = new Random(i * 341873128712L);
            for (BlockPopulator populator : world.getGenerator().getDefaultPopulators(world))
                populator.populate(world, random, chunks[i]);
        }

        Map<Material, Integer> counts = new EnumMap<Material, Integer>(Material.class);
        boolean spawner = false, chest = false;
        for (int i = 0; i < chunks.length; i++) {
            // The scan goes up to y = 127 to include trees and buildings; an ore at y 64 or higher
            // fails, because the snapshot has no entry there.
            for (int j = 0; j < 16 * 16 * 128; j++) {
                Block b = chunks[i].getBlock(j & 15, j >> 8, (j >> 4) & 15);
                Material type = b.getType();
                Integer n = counts.get(type);
                counts.put(type, n == null ? 1 : n + 1);
                if (checkUnderground && Plugin.matEquals(type, ORES))
                    assertTrue("ore only where stone was", j < before[i].length && before[i][j] == Material.STONE.getId());
                BlockState state = b.getState();
                // A spawner counts only once its spawned type is set to something other than PIG.
                if (state instanceof CreatureSpawner)
                    spawner |= ((CreatureSpawner) state).getSpawnedType() != EntityType.PIG;
                if (state instanceof Chest) {
                    int items = 0;
                    for (ItemStack item : ((Chest) state).getInventory())
                        items += item == null ? 0 : 1;
                    // A chest counts only with 3 to 5 items, the range RulesTest checks.
                    chest |= items >= 3 && items <= 5;
                }
            }
        }
        // Across all 36 chunks, at least one such spawner and one such chest must turn up.
        assertTrue("a dungeon's spawner and filled chest", !checkUnderground || spawner && chest);
        return counts;
    }

    @Test
    public void populatorsFillEachBiome() throws Exception {
        Map<Material, Integer> forest = populate(create("Forest"), true);
        for (Material type : ORES)
            assertTrue(type.name(), forest.containsKey(type));
        for (Material type : new Material[] {Material.MOB_SPAWNER, Material.MOSSY_COBBLESTONE, Material.WATER, Material.LOG,
            Material.LEAVES, Material.LONG_GRASS, Material.GRAVEL})
            assertTrue(type.name(), forest.containsKey(type));

        Map<Material, Integer> desert = populate(create("Desert"), false);
        assertTrue(desert.containsKey(Material.CACTUS) && desert.containsKey(Material.DEAD_BUSH));
        assertFalse(desert.containsKey(Material.LOG));
        assertFalse(populate(create("Plains"), false).containsKey(Material.LOG));
        Map<Material, Integer> taiga = populate(create("Taiga"), false);
        // Over 36 × 200 = 7200 snow blocks, more than 200 of the 256 columns per chunk on average.
        assertTrue(taiga.containsKey(Material.LOG) && taiga.get(Material.SNOW) > 36 * 200);
        Map<Material, Integer> jungle = populate(create("Jungle"), false);
        assertTrue(jungle.containsKey(Material.LOG) && jungle.containsKey(Material.VINE));
    }

    @Test
    public void pyramidIsBuiltOnClearGround() throws Exception {
        World world = create("Forest");
        Chunk c = world.getChunkAt(-50, -50);
        // rare(1) gives 0 from the first nextInt, which takes the pyramid branch; later draws come
        // from seed 1.
        populator(world, "PyramidPopulator").populate(world, rare(1), c);
        // Four stairs at y = 64 and four at y = 68 are two levels of the pyramid, and one chest
        // lies at y = 61, below the surface.
        assertTrue(count(c, 64, Material.COBBLESTONE_STAIRS) == 4 && count(c, 68, Material.COBBLESTONE_STAIRS) == 4);
        assertEquals(1, count(c, 61, Material.CHEST));
    }

    @Test
    public void wellIsBuiltOnlyOnClearGround() throws Exception {
        World world = create("Desert");
        BlockPopulator wells = populator(world, "WellsPopulator");
        Chunk clear = world.getChunkAt(-60, -60);
        // With every draw 0 the well sits at the chunk's lowest corner: water at (2,63,2),
        // sandstone at (1,65,1).
        wells.populate(world, zeros(), clear);
        assertEquals(Material.WATER, clear.getBlock(2, 63, 2).getType());
        assertEquals(Material.SANDSTONE, clear.getBlock(1, 65, 1).getType());

        Chunk blocked = world.getChunkAt(-61, -61);
        // A cactus inside the well's area makes the populator skip the well, so the sand at
        // (2,63,2) stays.
        blocked.getBlock(3, 65, 3).setType(Material.CACTUS);
        wells.populate(world, zeros(), blocked);
        assertEquals(Material.SAND, blocked.getBlock(2, 63, 2).getType());
    }

    @Test
    public void ranchIsBuiltOnlyWhereItsWholeFloorIsClear() throws Exception {
        World world = create("Desert");
        BlockPopulator ranch = populator(world, "RanchPopulator");
        Chunk clear = world.getChunkAt(-70, -70);
        ranch.populate(world, zeros(), clear);
        // Corners (0,64,0) and (6,64,8) bound a 7 by 9 fence, with the gate on the z = 0 side.
        assertEquals(Material.FENCE, clear.getBlock(0, 64, 0).getType());
        assertEquals(Material.FENCE, clear.getBlock(6, 64, 8).getType());
        assertEquals(Material.FENCE_GATE, clear.getBlock(3, 64, 0).getType());

        Chunk blocked = world.getChunkAt(-71, -71);
        // One dead bush inside the floor is enough to stop the whole ranch, so no fence is placed
        // at y = 64.
        blocked.getBlock(4, 64, 5).setType(Material.DEAD_BUSH);
        ranch.populate(world, zeros(), blocked);
        assertEquals(0, count(blocked, 64, Material.FENCE));
    }

    @Test
    public void sugarCaneGrowsOnSandBesideWater() throws Exception {
        World world = create("Desert");
        Chunk c = world.getChunkAt(-80, -80);
        // A line of water along x = 8 at y = 63 leaves sand beside it only at x = 7 and x = 9.
        for (int z = 0; z < 16; z++)
            c.getBlock(8, 63, z).setType(Material.WATER);
        populator(world, "SugarCanePopulator").populate(world, new Random(5), c);
        int cane = count(c, 64, Material.SUGAR_CANE_BLOCK);
        assertTrue(cane > 0);
        for (int x = 0; x < 16; x++)
            for (int z = 0; z < 16; z++)
                if (c.getBlock(x, 64, z).getType() == Material.SUGAR_CANE_BLOCK)
                    assertTrue(x == 7 || x == 9);
    }
}
