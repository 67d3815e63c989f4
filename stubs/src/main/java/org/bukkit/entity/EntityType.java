// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SPIDER, SKELETON, COW, CHICKEN, SHEEP, PIG, SNOWMAN, PLAYER
}
