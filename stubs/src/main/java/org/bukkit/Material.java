// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    /**
     * Only some ids are listed, so getMaterial(int) gives null for ids that Bukkit's full enum
     * knows.
     */
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), WATER(8), LAVA(10), SAND(12),
    GRAVEL(13), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), LAPIS_ORE(21),
    SANDSTONE(24), LONG_GRASS(31), DEAD_BUSH(32), YELLOW_FLOWER(37), RED_ROSE(38), STEP(44), TNT(46),
    MOSSY_COBBLESTONE(48), TORCH(50), MOB_SPAWNER(52), CHEST(54), DIAMOND_ORE(56), COBBLESTONE_STAIRS(67),
    STONE_PLATE(70), REDSTONE_ORE(73), SNOW(78), CACTUS(81), SUGAR_CANE_BLOCK(83), FENCE(85), PUMPKIN(86),
    VINE(106), FENCE_GATE(107), MYCEL(110), WATER_LILY(111), SANDSTONE_STAIRS(128), EMERALD_ORE(129),
    APPLE(260), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), BREAD(297), BUCKET(325), BOOK(340),
    PUMPKIN_SEEDS(361), MELON_SEEDS(362), EMERALD(388), GOLD_RECORD(2256), GREEN_RECORD(2257),
    RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261), RECORD_7(2262), RECORD_8(2263),
    RECORD_9(2264), RECORD_10(2265), RECORD_11(2266), RECORD_12(2267);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
    private final int id;

    static {
        for (Material material : values())
            BY_ID.put(material.id, material);
    }

    private Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isRecord() {
        return id >= GOLD_RECORD.id && id <= RECORD_12.id;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        try {
            // A null name makes valueOf throw NullPointerException here, while Bukkit's map lookup
            // gives null.
            return valueOf(name);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
