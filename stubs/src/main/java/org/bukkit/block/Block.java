// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    int getTypeId();

    void setType(Material type);

    boolean setTypeId(int type);

    void setData(byte data);

    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    BlockState getState();

    boolean isEmpty();

    boolean isLiquid();

    byte getLightFromSky();
}
