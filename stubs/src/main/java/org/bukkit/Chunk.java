// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit;

import org.bukkit.block.Block;

public interface Chunk {
    Block getBlock(int x, int y, int z);

    int getX();

    int getZ();
}
