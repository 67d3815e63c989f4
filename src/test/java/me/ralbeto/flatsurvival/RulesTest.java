/*
 * Checks plug-in rules directly, without commands: how WorldManager.getSeed turns text into a
 * seed, how Biome resolves names and generator classes, that BlockPopulatorList refuses null, and
 * how many items GeneratorUtils.spawnAndFillChest puts in a chest. Only the chest test needs the
 * shared test server, for its main world "world".
 */
package me.ralbeto.flatsurvival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Random;

import me.ralbeto.flatsurvival.generators.FlatSurvivalGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalTaigaGenerator;
import me.ralbeto.flatsurvival.populators.BlockPopulatorList;
import me.ralbeto.flatsurvival.populators.DeadBushPopulator;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The rules the commands and generators rest on. */
public class RulesTest {

    @Test
    public void seedsFromNumbersTextOrNothing() {
        // Text that parses as a number is that number; other text gives its String.hashCode.
        assertEquals(-42, WorldManager.getSeed("-42"));
        assertEquals("flat".hashCode(), WorldManager.getSeed("flat"));
        // Null and the empty string do not give the same seed.
        assertNotEquals(WorldManager.getSeed(""), WorldManager.getSeed(null));
    }

    @Test
    public void biomesByNameAndByGenerator() {
        // Name lookup ignores case, and an unknown or null name gives null.
        assertEquals(Biome.DESERT, Biome.getBiome("dEsErT"));
        assertNull(Biome.getBiome("moon"));
        assertNull(Biome.getBiome((String) null));
        // A generator class maps back to its biome; the base generator class has none.
        assertEquals(Biome.TAIGA, Biome.getBiome(FlatSurvivalTaigaGenerator.class));
        assertNull(Biome.getBiome(FlatSurvivalGenerator.class));
    }

    @Test
    public void populatorListDropsNull() {
        List<BlockPopulator> list = new BlockPopulatorList();
        // Adding null returns false and leaves the list unchanged, so the size stays 1.
        assertFalse(list.add(null));
        assertTrue(list.add(new DeadBushPopulator()));
        assertEquals(1, list.size());
    }

    @Test
    public void chestsGetThreeToFiveItems() throws Exception {
        World world = TestServer.world("world");
        // fewest starts at 27, the slot count of a single chest, and most at 0, so the first count
        // moves both.
        int fewest = 27, most = 0;
        for (int seed = 0; seed < 20; seed++) {
            Block block = world.getBlockAt(seed, 10, 0);
            // Each of the 20 fixed seeds fills its own block at x = seed, y = 10.
            GeneratorUtils.spawnAndFillChest(block, new Random(seed * 341873128712L));
            int items = 0;
            for (ItemStack item : ((Chest) block.getState()).getInventory())
                items += item == null ? 0 : 1;
            fewest = Math.min(fewest, items);
            most = Math.max(most, items);
            assertEquals(Material.CHEST, block.getType());
        }
        // With these fixed seeds the counts reach both ends of the range, 3 and 5.
        assertEquals(3, fewest);
        assertEquals(5, most);
    }
}
