// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        if (Bukkit.server != null)
            throw new UnsupportedOperationException("Cannot redefine singleton Server");
        Bukkit.server = server;
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static boolean unloadWorld(World world, boolean save) {
        return server.unloadWorld(world, save);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static World createWorld(WorldCreator creator) {
        return server.createWorld(creator);
    }
}
