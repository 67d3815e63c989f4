/*
 * Describes each selectable flat-world biome as a display name, a generator class, a list of
 * materials and a matching Bukkit biome. Generators are built reflectively from the stored class
 * by createGenerator, and the two static getBiome methods turn either a user-typed name or a
 * generator class back into a constant.
 */
package me.ralbeto.flatsurvival;

import java.util.logging.Level;

import me.ralbeto.flatsurvival.generators.FlatSurvivalDesertGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalForestGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalJungleGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalPlainsGenerator;
import me.ralbeto.flatsurvival.generators.FlatSurvivalTaigaGenerator;

import org.bukkit.Material;

public enum Biome {
    FOREST("Forest", FlatSurvivalForestGenerator.class, Material.LONG_GRASS, Material.RED_ROSE, Material.YELLOW_FLOWER),
    DESERT("Desert", FlatSurvivalDesertGenerator.class),
    PLAINS("Plains", FlatSurvivalPlainsGenerator.class, Material.LONG_GRASS, Material.RED_ROSE, Material.YELLOW_FLOWER),
    TAIGA("Taiga", FlatSurvivalTaigaGenerator.class, Material.SNOW, Material.LONG_GRASS, Material.RED_ROSE, Material.YELLOW_FLOWER),
    /**
     * DESERT lists no materials, TAIGA adds SNOW in front of the usual grass and flowers, and
     * JUNGLE appends VINE and LEAVES.
     */
    JUNGLE("Jungle", FlatSurvivalJungleGenerator.class, Material.LONG_GRASS, Material.RED_ROSE, Material.YELLOW_FLOWER, Material.VINE, Material.LEAVES);

    private final String biomeName;
    private final Class<? extends FlatSurvivalGenerator> generatorClass;
    private final Material[] excludedMaterials;
    
    /**
     * DESERT is built through this constructor, since Java prefers a fixed-arity match over
     * varargs, so its array is an explicit empty one.
     */
    private Biome(String name, Class<? extends FlatSurvivalGenerator> generator) {
        this.biomeName = name;
        this.generatorClass = generator;
        
        // A throw here happens while the enum constants are initialised, so the whole Biome class
        // would fail to load.
        if(this.generatorClass == null)
            throw new IllegalArgumentException("Generator class cannot be null.");
            
        this.excludedMaterials = new Material[0];
    }
    
    private Biome(String name, Class<? extends FlatSurvivalGenerator> generator, Material... materials) {
        this.biomeName = name;
        this.generatorClass = generator;
        
        if(this.generatorClass == null)
            throw new IllegalArgumentException("Generator class cannot be null.");
        
        // The varargs array is stored and later returned as the same object, so callers of
        // getExcludedMaterials must not write into it.
        this.excludedMaterials = materials;
    }
    
    public String getName() {
        return biomeName;
    }
    
    public Material[] getExcludedMaterials() {
        return excludedMaterials;
    }
    
    public Class<? extends FlatSurvivalGenerator> getGeneratorClass() {
        return generatorClass;
    }
    
    public FlatSurvivalGenerator createGenerator() {
        try {
            // This needs an accessible no-arg constructor. Any exception, including one thrown by
            // that constructor, is logged as a warning and turned into a null generator.
            return generatorClass.newInstance();
        } catch(Exception ex) {
            Plugin.log.log(Level.WARNING, 
                    new StringBuilder("Failed to create generator for ").append(getName()).toString());
            return null;
        }
    }
    
    public org.bukkit.block.Biome getBukkitVersion() {
        // TAIGA maps to ICE_PLAINS, and FOREST is handled by the default branch.
        switch(this) {
            case DESERT: return org.bukkit.block.Biome.DESERT;
            case PLAINS: return org.bukkit.block.Biome.PLAINS;
            case TAIGA: return org.bukkit.block.Biome.ICE_PLAINS;
            case JUNGLE: return org.bukkit.block.Biome.JUNGLE;
            default: return org.bukkit.block.Biome.FOREST;
        }
    }
    
    /**
     * The match ignores case, so "jungle" and "JUNGLE" both return JUNGLE. An unknown or null name
     * returns null.
     */
    public static Biome getBiome(String name) {
        for(Biome biome : Biome.values())
            if(biome.getName().equalsIgnoreCase(name))
                return biome;
        return null;
    }
    
    /**
     * The match is exact class equality, so a subclass of a listed generator, or null, gives null.
     */
    public static Biome getBiome(Class<? extends FlatSurvivalGenerator> clazz)  {
        for(Biome biome : values())
            if(biome.getGeneratorClass().equals(clazz))
                return biome;
        return null;
    }
}
