package me.ralbeto.flatsurvival;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.generator.BlockPopulator;

import standin.StandInServer;

/**
 * One stand-in server for all tests, started in the test working folder (target/run) with the
 * plug-in loaded from target/classes, as a server loads it from its jar.
 */
class TestServer {
    /**
     * One buffer for all server output. Each call resets it, so it returns only what that call
     * printed.
     */
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    static StandInServer server;

    static StandInServer get() throws Exception {
        if (server == null) {
            // Clears the plug-in folder, bukkit.yml and every world folder (one holding level.dat)
            // left by earlier runs, so the first start is a fresh one.
            for (File f : new File(".").listFiles())
                if (f.getName().equals("plugins") || f.getName().equals("bukkit.yml") || new File(f, "level.dat").exists())
                    Plugin.remove(f);
            // Autoflush makes printed text reach the buffer before it is read.
            server = new StandInServer(new PrintStream(output, true), new File(System.getProperty("basedir"), "target/classes"));
            server.start();
        }
        return server;
    }

    /** Stops and starts the server, as a restart does, and returns what it printed. */
    static String restart() throws Exception {
        get().stop();
        // Reset after stop, so only the start's output is returned.
        output.reset();
        server.start();
        return output.toString();
    }

    /** Runs a console line, "as NAME ..." for a player, and returns what it printed. */
    static String run(String line) throws Exception {
        get();
        output.reset();
        // Always sent from the console. The "as NAME" form is handled by the command itself.
        server.dispatchCommand(server.getConsoleSender(), line);
        return output.toString();
    }

    static World world(String name) throws Exception {
        get();
        // The name must match exactly, case included. It gives null when there is no such world.
        for (World world : Bukkit.getWorlds())
            if (world.getName().equals(name))
                return world;
        return null;
    }

    /** The populator of that class in the world's own list. */
    static BlockPopulator populator(World world, String className) {
        for (BlockPopulator populator : world.getGenerator().getDefaultPopulators(world))
            if (populator.getClass().getSimpleName().equals(className))
                return populator;
        // Fails the test, naming the populator class that was not found.
        throw new AssertionError(className);
    }

    /** Takes a rare branch: the first nextInt gives 0, the rest come from the seed. */
    static Random rare(long seed) {
        return new Random(seed) {
            // Only the first nextInt call is forced to 0.
            private boolean first = true;

            @Override
            public int nextInt(int bound) {
                if (!first)
                    return super.nextInt(bound);
                first = false;
                return 0;
            }
        };
    }
}
