package me.ralbeto.flatsurvival;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import me.ralbeto.flatsurvival.generators.FlatSurvivalGenerator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * 
 * A class for managing worlds with this plugin.
 *
 */
public class WorldManager {
	/**
	 * Keyed by the loaded World; each value is the per-world permission registered when that world
	 * was created or loaded here.
	 */
	private static final Map<World, Permission> worlds = new HashMap<World, Permission>();
	private static final Random rand = new Random();
	private static final String PERM_PREFIX = "";

	private static FileConfiguration worldsConfig;
	private static File worldsFile;

	/**
	 * Loads all worlds from the "worlds.yml" file.
	 */
	public static void load() {
		Plugin plugin = Plugin.getInstance();

		if (worldsFile == null)
			worldsFile = new File(plugin.getDataFolder(),"worlds.yml");

		// The default resource is copied out on a first run before the config is read.
		if (!worldsFile.exists())
			plugin.saveResource(worldsFile.getName(), false);
		worldsConfig = YamlConfiguration.loadConfiguration(worldsFile);
		
		ConfigurationSection section = worldsConfig.getConfigurationSection("worlds");
		// With no "worlds" section nothing is loaded; an empty section is written so the next save
		// has a place to go.
		if (section == null) {
			worldsConfig.createSection("worlds");
			saveWorldsConfig();
			return;
		}

		for (String worldName : section.getKeys(false)) {
			try {
				// Each entry is "seed-biome", split at the last "-", so a negative seed keeps its sign.
				String[] read = section.getString(worldName).split("-(?=[^-]*$)");
				long seed = getSeed(read[0]);
				Biome biome = Biome.getBiome(read[1]);
				createWorld(worldName,seed,biome);
			} catch (Exception ex) {
				Plugin.log.log(Level.WARNING, String.format("Error occurred while loading %s.", worldName), ex);
			}
		}
	}
	
	/**
	 * Saves the worlds to the "worlds.yml" file.
	 */
	public static void save() {
		// createSection replaces any existing "worlds" section, so only worlds held in the map
		// right now are written.
		ConfigurationSection section = worldsConfig.createSection("worlds");
		
		for (World world : worlds.keySet()) {
			try {
				Plugin.log.info("Saving " + world.getName() + "...");
				// The world is unloaded before its generator and seed are read; the World object
				// is still used after this call.
				Bukkit.unloadWorld(world, true);
				FlatSurvivalGenerator generator = (FlatSurvivalGenerator) world.getGenerator();
				// Written as "seed-biome", the same shape load() splits on "-".
				section.set(world.getName(), world.getSeed() + "-" + Biome.getBiome(generator.getClass()));
				Plugin.log.info(world.getName() + " saved.");
			} catch (Exception ex) {
				Plugin.log.info("Failed to save " + world.getName());
			}
		}
		
		saveWorldsConfig();
	}
	
	/**
	 * Creates a new {@link World} with the specified information.
	 * @param worldName the world's name
	 * @param seed the world's seed
	 * @param biome the world's biome
	 * @return the new world
	 */
	public static World createWorld(String worldName, long seed, Biome biome) {
		return createWorld(worldName, seed, biome, Bukkit.getConsoleSender());
	}
	
	/**
	 * Creates a new {@link World} with the specified information.
	 * @param worldName the world's name
	 * @param seed the world's seed
	 * @param biome the world's biome
	 * @param output a {@link CommandSender} to output messages to
	 * @return the new world
	 */
	public static World createWorld(String worldName, long seed, Biome biome, CommandSender output) {
		// Names are compared case-insensitively, so "World" and "world" count as the same world.
		for (World w : Bukkit.getWorlds()) {
			if (w.getName().equalsIgnoreCase(worldName)) {
				String mess = String.format("%s%s already exists.",ChatColor.RED, worldName);
				Plugin.sendMessage(output, mess);
				return null;
			}
		}
		
		
		// Biome.createGenerator can return null; that case is reported to the sender instead of
		// creating a world without a generator.
		FlatSurvivalGenerator generator = biome.createGenerator();
		if (generator == null) {
			Plugin.sendMessage(output, ChatColor.RED+"Failed to create generator.");
			return null;
		}
		WorldCreator creator = WorldCreator.name(worldName).generator(generator).seed(seed);
		// Only chooses the "Loading" or "Creating" wording; the folder is looked up relative to
		// the working directory.
		boolean existedBefore = new File(worldName).exists();

		try {
			Plugin.sendMessage(output, "%s%s %s%s...", ChatColor.GOLD, 
					existedBefore? "Loading" : "Creating", ChatColor.GREEN, worldName);
			World createdWorld = creator.createWorld();
			// The permission defaults to OP, so only operators pass the warp and list checks
			// unless it is granted elsewhere.
			Permission perm = new Permission(PERM_PREFIX+"."+createdWorld.getName(), PermissionDefault.OP);
			Bukkit.getPluginManager().addPermission(perm);
			worlds.put(createdWorld,perm);
			Plugin.sendMessage(output, "%s%s %s%s.", ChatColor.GOLD, 
					existedBefore? "Loaded" : "Created", ChatColor.GREEN, createdWorld.getName());
			return createdWorld;
		} catch (Exception ex) {
			Plugin.sendMessage(output, ChatColor.RED+"Error occurred when %s %s.", 
					existedBefore ? "loading" : "creating", worldName);
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Removes the specified world.
	 * @param worldName the world's name
	 * @param output the {@link CommandSender} to output messages to
	 */
	public static void removeWorld(String worldName, CommandSender output) {
		Iterator<World> iterate = worlds.keySet().iterator();
		
		while (iterate.hasNext()) {
			World world = iterate.next();
			if (!world.getName().equalsIgnoreCase(worldName))
				continue;
			
			Bukkit.unloadWorld(world, false);
			boolean deleted = Plugin.remove(new File(world.getName() + "/"));
			
			String mess;
			if (deleted) {
				mess = String.format("%s%s %swas removed.", ChatColor.GOLD, world.getName(), ChatColor.GREEN);
				// Removal goes through the iterator so the map is not changed while the loop walks
				// it.
				iterate.remove();
			}
			else {
				mess = String.format("%sFailed to remove %s for unknown reasons.", ChatColor.RED, world.getName());
			}
			Plugin.sendMessage(output, mess);
			return;
		}
		
		Plugin.sendMessage(output, "%s%s does not exist.", ChatColor.RED,worldName);
	}
	
	/**
	 * Teleports the specified {@link Player} to the spawn position of the specified world.
	 * @param worldName the world's name
	 * @param player the player to warp
	 */
	public static void warp(String worldName, Player player) {
		Iterator<World> iterate = worlds.keySet().iterator();
		
		while (iterate.hasNext()) {
			World world = iterate.next();
			if (!world.getName().equalsIgnoreCase(worldName))
				continue;
			// Every key in the map was put there with a permission, so perm is non-null here.
			Permission perm = worlds.get(world);
			if (!Plugin.checkPermission(player, perm.getName(), 
					"You do not have permission to enter %s.",world.getName()))
				return;
			
			Plugin.sendMessage(player, String.format("%sWarping you to %s%s.", ChatColor.GOLD,
					ChatColor.GREEN, world.getName()));
			player.teleport(world.getSpawnLocation());
			return;
		}
		Plugin.sendMessage(player, "%s%s does not exist.", ChatColor.RED,worldName);
	}
	
	/**
	 * Lists all of the worlds this plugin created.
	 * @param sender the {@link CommandSender} to list the worlds to
	 */
	public static void list(CommandSender sender) {
		Plugin.sendMessage(sender, "%s-------- %s%s%s%s Worlds%s %s--------",
				ChatColor.GREEN, ChatColor.GOLD, ChatColor.ITALIC, ChatColor.BOLD, 
				Plugin.getInstance().getName(),ChatColor.RESET, ChatColor.GREEN);
		
		for (World world : worlds.keySet()) {
			Permission perm = worlds.get(world);
			// Worlds the sender lacks permission for are left out of the list without notice.
			if (Plugin.hasPermission(sender, perm.getName())) {
				Plugin.sendMessage(sender, "%s- %s", ChatColor.YELLOW, world.getName());
			}
		}
	}

	private static void saveWorldsConfig() {
		try {
			worldsConfig.save(worldsFile);
		} catch (IOException ex) {
			Plugin.log.log(Level.WARNING,"Error occurred when saving " + worldsFile.getName() + "...", ex);
		}
	}

	/**
	 * Converts a string into a seed value.
	 * @param value the string to convert
	 * @return the seed value
	 */
	public static long getSeed(String value) {
		// A null or empty value gets a random seed, so that world comes out different each time.
		if (value == null || value.equals(""))
			return rand.nextLong();
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			// Text that is not a number becomes a seed through its hash, so the same text always
			// gives the same seed.
			return value.hashCode();
		}
	}
}
