// Stand-in for the Minecraft server's block material (see README): solid and liquid flags only.
package net.minecraft.server;

public class Material {
    public static final Material AIR = new Material(false, false);
    public static final Material STONE = new Material(true, false);
    public static final Material GRASS = new Material(true, false);
    public static final Material EARTH = new Material(true, false);
    public static final Material WOOD = new Material(true, false);
    public static final Material LEAVES = new Material(true, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);
    public static final Material PLANT = new Material(false, false);
    public static final Material REPLACEABLE_PLANT = new Material(false, false);
    public static final Material ORIENTABLE = new Material(false, false);
    public static final Material SNOW_LAYER = new Material(false, false);

    private final boolean solid;
    private final boolean liquid;

    private Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isLiquid() {
        return liquid;
    }
}
