/*
 * Maps each guarded command action to the permission node string that FSCommands checks.
 */
package me.ralbeto.flatsurvival;

public enum Perm {
    LIST("flatsurvival.list"),
    CREATE("flatsurvival.create"),
    REMOVE("flatsurvival.remove"),
    LIST_BIOMES("flatsurvival.biomes");
    
    private final String perm;
    
    private Perm(String perm) {
        this.perm = perm;
    }
    
    public String getPermission() {
        return perm;
    }
    
}
