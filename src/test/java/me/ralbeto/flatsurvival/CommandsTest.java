/*
 * Drives the plug-in's /fs command through the test server's console, or as a player with "as NAME
 * ...", and checks the printed text, the loaded worlds and the files on disk. The static helpers
 * from TestServer do the work: run returns what one command printed, restart stops and starts the
 * server and returns only what the start printed, and world finds a loaded world by name or gives
 * null. All tests share one server and working folder, so each uses its own world names. Tests
 * that change Vault or bukkit.yml put them back in a finally block and restart.
 */
package me.ralbeto.flatsurvival;

import static me.ralbeto.flatsurvival.TestServer.restart;
import static me.ralbeto.flatsurvival.TestServer.run;
import static me.ralbeto.flatsurvival.TestServer.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The /fs command and the plug-in's start and stop, typed on the stand-in server's console. */
public class CommandsTest {
    /**
     * Relative to the working folder; the plug-in writes its list of worlds here at stop and reads
     * it at start.
     */
    private static final File WORLDS_FILE = new File("plugins/FlatSurvival/worlds.yml");

    /**
     * Tells a world's biome by its generator's simple class name, e.g.
     * FlatSurvivalDesertGenerator; a world without a generator makes this throw
     * NullPointerException.
     */
    private static String generatorName(World world) {
        return world.getGenerator().getClass().getSimpleName();
    }

    @Test
    public void worldsAreSavedAtStopAndLoadedAtStart() throws Exception {
        // Starting the server first makes the plug-in copy worlds.yml out, so deleteIfExists finds
        // a file and returns true even when this test runs first.
        TestServer.get();
        assertTrue(Files.deleteIfExists(WORLDS_FILE.toPath()));
        restart();
        assertTrue("worlds.yml is copied out on a first start", WORLDS_FILE.exists());

        // One negative and one positive seed, to check that the sign survives the save and the
        // load.
        run("fs create keepNegative desert -42");
        run("fs create keepPositive taiga 7");
        // Stopping writes both worlds to worlds.yml and starting loads them back; the returned
        // text holds only the start's output, because restart clears the output after stopping.
        String started = restart();
        String saved = new String(Files.readAllBytes(WORLDS_FILE.toPath()), StandardCharsets.UTF_8);
        // A world is saved as "name: seed-BIOME", so -42 keeps its minus sign ahead of the dash.
        assertTrue(saved, saved.contains("keepNegative: -42-DESERT"));
        assertTrue(started, started.contains("Loading keepNegative...") && started.contains("Loaded keepNegative."));
        assertEquals(-42, world("keepNegative").getSeed());
        assertEquals("FlatSurvivalDesertGenerator", generatorName(world("keepNegative")));
        assertEquals(7, world("keepPositive").getSeed());
        assertEquals("FlatSurvivalTaigaGenerator", generatorName(world("keepPositive")));
    }

    @Test
    public void helpListsWhatTheSenderMayUse() throws Exception {
        // Without arguments /fs prints help; the console gets every line except warp, which needs
        // a player.
        String console = run("fs");
        for (String line : new String[] {"- /fs create <world name> <biome name> <seed> - create a world",
                "- /fs remove <world name> - remove a world", "- /fs list - list worlds", "- /fs biomes - list biomes"})
            assertTrue(console, console.contains(line));
        assertFalse(console, console.contains("warp to a world"));

        // "?" also gives help; Pat is not op, so only warp is listed, and a player's output is
        // prefixed with [Pat].
        String player = run("as Pat fs ?");
        assertTrue(player, player.contains("[Pat] - /fs warp <world name> - warp to a world"));
        assertFalse(player, player.contains("create a world") || player.contains("list worlds") || player.contains("list biomes"));
    }

    @Test
    public void createMakesAWorldOfThatBiomeAndSeed() throws Exception {
        String out = run("fs create made plains 5");
        assertTrue(out, out.contains("Creating made...") && out.contains("Created made."));
        assertEquals(5, world("made").getSeed());
        assertEquals("FlatSurvivalPlainsGenerator", generatorName(world("made")));
        assertTrue(new File("made/level.dat").exists());

        // An unknown biome prints an error, then usage on the next line, and makes no world.
        out = run("fs create other moon");
        assertTrue(out, out.contains("Could not find biome with the name moon.\n/fs ["));
        assertNull(world("other"));
        // "made" already exists, so the name check ignores case; the main world "world" counts as
        // existing too.
        assertTrue(run("fs create MADE").contains("MADE already exists."));
        assertTrue(run("fs create world").contains("world already exists."));
        // The permission check comes before anything is made, as the next line confirms.
        assertTrue(run("as Pat fs create other").contains("[Pat] You do not have permission to create worlds."));
        assertNull(world("other"));
        assertTrue(run("fs create").contains("- /fs create <world name> <biome name> <seed> - create a world"));
    }

    @Test
    public void removeUnloadsAndDeletesTheWorld() throws Exception {
        // A name alone is enough to create a world.
        run("fs create doomed");
        assertTrue(new File("doomed/level.dat").exists());
        assertTrue(run("fs remove doomed").contains("doomed was removed."));
        assertNull(world("doomed"));
        // Removal deletes the world's whole folder, not just its level.dat, and unloads it.
        assertFalse(new File("doomed").exists());
        assertFalse(run("fs list").contains("- doomed"));
        assertTrue(run("fs remove doomed").contains("doomed does not exist."));
    }

    @Test
    public void biomesListsTheFive() throws Exception {
        // The biomes come in this fixed order, each on its own line.
        assertTrue(run("fs biomes").contains("- Forest\n- Desert\n- Plains\n- Taiga\n- Jungle\n"));
    }

    @Test
    public void listShowsTheWorldsToThoseAllowed() throws Exception {
        run("fs create listed");
        assertTrue(run("fs list").contains("- listed"));
        // Olive is made op so that she passes the permission check, while Pat stays a plain
        // player.
        run("op Olive");
        assertTrue(run("as Olive fs list").contains("[Olive] - listed"));
        assertTrue(run("as Pat fs list").contains("[Pat] You do not have permission to list worlds."));

        // The server starts without Vault after the restart, so the same three checks run against
        // the server's own permissions.
        TestServer.server.vault = false;
        try {
            restart();
            assertTrue("without Vault the server's own check applies", run("fs list").contains("- listed"));
            run("op Olive");
            assertTrue(run("as Olive fs list").contains("[Olive] - listed"));
            assertTrue(run("as Pat fs list").contains("[Pat] You do not have permission to list worlds."));
        } finally {
            TestServer.server.vault = true;
            restart();
        }
    }

    @Test
    public void warpTakesAnOpToTheWorldsSpawn() throws Exception {
        run("fs create target jungle 3");
        run("op Wendy");
        // Only an op in-game may warp, and the player then stands at exactly the world's spawn
        // location.
        String out = run("as Wendy fs warp target");
        assertTrue(out, out.contains("[Wendy] Warping you to target."));
        Player wendy = TestServer.server.getPlayer("Wendy");
        assertEquals(world("target").getSpawnLocation(), wendy.getLocation());

        // The warp permission is checked per world, so the refusal names the world.
        assertTrue(run("as Pat fs warp target").contains("[Pat] You do not have permission to enter target."));
        assertTrue(run("fs warp target").contains("You must be in-game to use this command"));
        assertTrue(run("as Wendy fs warp nowhere").contains("[Wendy] nowhere does not exist."));
    }

    @Test
    public void bukkitYmlGivesTheMainWorldAGenerator() throws Exception {
        File settings = new File("bukkit.yml");
        try {
            // A bukkit.yml generator entry of the form "FlatSurvival:Biome" gives the main world
            // that biome's generator at the next start.
            Files.write(settings.toPath(), "worlds:\n  world:\n    generator: FlatSurvival:Jungle\n".getBytes(StandardCharsets.UTF_8));
            restart();
            assertEquals("FlatSurvivalJungleGenerator", generatorName(world("world")));
            assertEquals(org.bukkit.block.Biome.JUNGLE, world("world").getBiome(0, 0));

            // An unknown biome name in bukkit.yml leaves the main world with no generator rather
            // than failing the start.
            Files.write(settings.toPath(), "worlds:\n  world:\n    generator: FlatSurvival:Moon\n".getBytes(StandardCharsets.UTF_8));
            restart();
            assertNull(world("world").getGenerator());
        } finally {
            // Deleting bukkit.yml and restarting puts the main world back to no generator for
            // later tests.
            settings.delete();
            restart();
        }
    }
}
