// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.generator.ChunkGenerator;

public interface Plugin extends CommandExecutor {
    String getName();

    File getDataFolder();

    Server getServer();

    void onEnable();

    void onDisable();

    ChunkGenerator getDefaultWorldGenerator(String worldName, String id);
}
