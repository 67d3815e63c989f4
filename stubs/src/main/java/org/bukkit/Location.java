// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

/**
 * No equals here, unlike Bukkit's Location, so two Locations are equal only when they are the same
 * object.
 */
public class Location implements Cloneable {
    private final World world;
    private final double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }
}
