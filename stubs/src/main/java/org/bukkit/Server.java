// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public interface Server {
    ServicesManager getServicesManager();

    List<World> getWorlds();

    ConsoleCommandSender getConsoleSender();

    boolean unloadWorld(World world, boolean save);

    PluginManager getPluginManager();

    World createWorld(WorldCreator creator);

    PluginCommand getPluginCommand(String name);
}
