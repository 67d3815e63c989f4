/*
 * Handles the plugin's command by switching on the first argument: help, create, remove, biomes,
 * warp and list. Each branch checks its permission through Plugin, shows usage when the world name
 * is missing, and hands the real work to WorldManager. Returning false lets Bukkit print the
 * command's registered usage text.
 */
package me.ralbeto.flatsurvival;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FSCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // No arguments or "?" shows the help, which then falls through to the final return false.
        // Subcommand names are compared case-sensitively, so "Create" ends up there too.
        if(args.length == 0 || "?".equals(args[0]))
            getCommands(sender, cmd);
        else if("create".equals(args[0])) {
            // On denial checkPermission has already sent the red message, so only false is
            // returned.
            if(!Plugin.checkPermission(sender, Perm.CREATE.getPermission(), 
                    "You do not have permission to create worlds."))
                return false;
            if(args.length == 1) {
                Plugin.sendCommandHelp(sender, "/%s create <world name> <biome name> <seed>", "create a world", cmd);
                return true;
            }
            
            // With only a world name the biome defaults to FOREST. For "/fs create w1 desert",
            // args[2] resolves to DESERT. For "/fs create w1 snow" it is null and the error below
            // names "snow".
            Biome biome = args.length <= 2 ? Biome.FOREST : Biome.getBiome(args[2]);
            if(biome == null) {
                Plugin.sendMessage(sender, ChatColor.RED + "Could not find biome with the name %s.", args[2]);
                return false;
            }
            
            // A missing seed argument becomes an empty string, and WorldManager.getSeed turns it
            // into the numeric seed.
            String seedString = args.length <= 3 ? "" : args[3];
            long seed = WorldManager.getSeed(seedString);
            WorldManager.createWorld(args[1], seed, biome, sender);
            return true;
        } else if("remove".equals(args[0])) {
            if(!Plugin.checkPermission(sender, Perm.REMOVE.getPermission(), "You do not have permission to remove worlds."))
                return false;
            if(args.length == 1) {
                Plugin.sendCommandHelp(sender, "/%s remove <world name>", "remove a world", cmd);
                return true;
            }
            
            WorldManager.removeWorld(args[1], sender);
            return true;
        } else if("biomes".equals(args[0])) {
            if(!Plugin.checkPermission(sender, Perm.LIST_BIOMES.getPermission(), "You do not have permission to list biomes."))
                return false;
            Plugin.sendMessage(sender, "%s-------- %s%s%s%s Biomes%s %s--------", ChatColor.GREEN, ChatColor.GOLD, 
                    ChatColor.ITALIC, ChatColor.BOLD, Plugin.getInstance().getName(), ChatColor.RESET, ChatColor.GREEN);
            for(Biome biome : Biome.values())
                Plugin.sendMessage(sender, "- %s", biome.getName());
            return true;
        } else if("warp".equals(args[0])) {
            // Warp checks no permission, only that the sender is a player. This guard is what
            // makes the cast to Player on the later call valid.
            if(!(sender instanceof Player)) {
                Plugin.sendMessage(sender, "You must be in-game to use this command;");
                return false;
            }
            if(args.length == 1) {
                Plugin.sendCommandHelp(sender, "/%s warp <world name>", "warp to a world", cmd);
                return true;
            }
            
            WorldManager.warp(args[1], (Player)sender);
            return true;
        } else if("list".equals(args[0])) {
            if(!Plugin.checkPermission(sender, Perm.LIST.getPermission(), "You do not have permission to list worlds."))
                return false;
            WorldManager.list(sender);
            return true;
        }
        // Any unrecognised subcommand reaches here.
        return false;
    }
    
     /**
      * Lists only the subcommands the sender holds permission for. Warp is shown to every player
      * and never to the console, matching the check in onCommand.
      */
     private void getCommands(CommandSender sender, Command cmd) {
        if(Plugin.hasPermission(sender, Perm.CREATE.getPermission()))
            Plugin.sendCommandHelp(sender, "/%s create <world name> <biome name> <seed>", "create a world", cmd);
        if(Plugin.hasPermission(sender, Perm.REMOVE.getPermission()))
            Plugin.sendCommandHelp(sender, "/%s remove <world name>", "remove a world", cmd);
        if(Plugin.hasPermission(sender, Perm.LIST.getPermission()))
            Plugin.sendCommandHelp(sender, "/%s list", "list worlds that are available to you", cmd);
        if(Plugin.hasPermission(sender, Perm.LIST_BIOMES.getPermission()))
            Plugin.sendCommandHelp(sender, "/%s biomes", "list biomes", cmd);
        if(sender instanceof Player) 
            Plugin.sendCommandHelp(sender, "/%s warp <world name>", "warp to a world", cmd);
     }
}
