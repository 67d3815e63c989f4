// Stand-in for the Bukkit API (see README): only the members the plug-in and the stand-in server call.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
    Inventory getInventory();
}
