/*
 * Acts as the plugin's entry point. It stores a static self-reference, binds the "fs" command to
 * FSCommands, loads WorldManager state and hooks a Vault permission provider when one is
 * registered. On disable it saves that state and clears the statics. It also supplies chunk
 * generators for worlds by biome id and offers shared static helpers for messages, permission
 * checks and recursive file deletion.
 */
package me.ralbeto.flatsurvival;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin implements Listener {
    public static final Logger log = Logger.getLogger("minecraft");
    private static final String CMD = "fs";
    public static final int WORLD_HEIGHT = 64;
    private static Plugin instance;
    private static Permission perm;

    @Override
    public void onEnable() {
        instance = this;

        // getCommand returns null unless "fs" is declared in the plugin's command list, so that
        // declaration is required here.
        getCommand(CMD).setExecutor(new FSCommands());
        WorldManager.load();		
        // When no provider is registered, perm stays null and hasPermission asks the sender itself.
        if(!setupPermission())
            log.info("Could not find permissions.");
        log.info(this + " - enabled");
    }

    @Override
    public void onDisable() {
        // State is saved before instance and perm are cleared, so save can still reach them.
        WorldManager.save();
        perm = null;
        instance = null;
        log.info(this + " - disabled");
    }
    
    private boolean setupPermission() {
        RegisteredServiceProvider<Permission> provider = getServer().getServicesManager().getRegistration(Permission.class);
        if(provider == null)
            return false;
        perm = provider.getProvider();
        return perm != null;
    }

    public static void sendMessage(CommandSender sender, String mess) {
        // The console and other non-player senders get the text with colour codes removed.
        if(!(sender instanceof Player))
            mess = ChatColor.stripColor(mess);
        sender.sendMessage(mess);
    }

    public static void sendMessage(CommandSender sender, String format, Object... args) {
        sendMessage(sender, String.format(format, args));
    }

    @Override
    public ChunkGenerator getDefaultWorldGenerator(String world, String id) {
        Biome biome = Biome.getBiome(id);
        if(biome == null)
            return null;
        return biome.createGenerator();
    }

    /**
     * Deletes depth-first, children before the directory itself, and returns true only when
     * everything was deleted. Because of the && short-circuit, once one child fails the remaining
     * children are not tried. A path that does not exist counts as removed.
     */
    public static boolean remove(File f) {
        boolean childrenRemoved = true;

        if(f.isDirectory()) {
            for(File child : f.listFiles())
                childrenRemoved = childrenRemoved && remove(child);
        }

        if(!f.exists())
            return childrenRemoved;

        if(f.delete() && childrenRemoved) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Compares by identity, and an empty compare list gives false.
     */
    public static boolean matEquals(Material mat, Material... compare) {
        for(Material m : compare)
            if(mat == m)
                return true;
        return false;
    }
    
    public static boolean hasPermission(CommandSender sender, String permission) {
        // Uses Vault when a provider was found at enable time, otherwise Bukkit's own permission
        // check.
        return perm == null ? sender.hasPermission(permission) : perm.has(sender, permission);
    }
        
    public static boolean checkPermission(CommandSender sender, String permission, String errorMess) {
        if(!hasPermission(sender, permission)) {
            sendMessage(sender, ChatColor.RED + errorMess);
            return false;
        }
        
        return true;
    }
    
    public static boolean checkPermission(CommandSender sender, String permission, String errorFormat, Object...args) {
        return checkPermission(sender, permission, String.format(errorFormat, args));
    }
    
    public static void sendCommandHelp(CommandSender sender, String command, String description, Command cmd) {
        // The whole built line is used as the format, so each %s in the command is replaced by the
        // label. For example, "/%s list" becomes "/fs list".
        sendMessage(sender, new StringBuilder().append(ChatColor.YELLOW).append(ChatColor.ITALIC).
            append("- ").append(command).append(" - ").append(description).toString(), cmd.getLabel());
    }

    /**
     * Returns null before onEnable runs and after onDisable.
     */
    public static Plugin getInstance() {
        return instance;
    }
}
