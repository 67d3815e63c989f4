// Stand-in server (see README): one position of a chunk; chests and spawners keep their state there.
package standin;

import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class StandInBlock implements Block {
    private final StandInChunk chunk;
    private final int x, y, z;

    StandInBlock(StandInChunk chunk, int x, int y, int z) {
        this.chunk = chunk;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return Material.getMaterial(getTypeId());
    }

    @Override
    public int getTypeId() {
        return chunk.getId(StandInChunk.index(x, y, z));
    }

    @Override
    public void setType(Material type) {
        setTypeId(type.getId());
    }

    @Override
    public boolean setTypeId(int type) {
        return setTypeIdAndData(type, (byte) 0, true);
    }

    @Override
    public void setData(byte data) {
        chunk.setData(StandInChunk.index(x, y, z), data);
    }

    @Override
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        chunk.set(StandInChunk.index(x, y, z), type, data);
        return true;
    }

    @Override
    public BlockState getState() {
        int type = getTypeId();
        if (type != Material.CHEST.getId() && type != Material.MOB_SPAWNER.getId())
            return new BlockState() {};
        int index = StandInChunk.index(x, y, z);
        BlockState state = chunk.states.get(index);
        if (state == null) {
            state = type == Material.CHEST.getId() ? new ChestState() : new SpawnerState();
            chunk.states.put(index, state);
        }
        return state;
    }

    @Override
    public boolean isEmpty() {
        return getTypeId() == 0;
    }

    @Override
    public boolean isLiquid() {
        int type = getTypeId();
        return type >= 8 && type <= 11; // water and lava, flowing or still
    }

    @Override
    public byte getLightFromSky() {
        for (int above = y + 1; above < StandInChunk.HEIGHT; above++)
            if (chunk.getId(StandInChunk.index(x, above, z)) != 0)
                return 0;
        return 15;
    }

    private static class SpawnerState implements CreatureSpawner {
        private EntityType type = EntityType.PIG;

        @Override
        public EntityType getSpawnedType() {
            return type;
        }

        @Override
        public void setSpawnedType(EntityType type) {
            this.type = type;
        }
    }

    private static class ChestState implements Chest, Inventory {
        private final ItemStack[] items = new ItemStack[27];

        @Override
        public Inventory getInventory() {
            return this;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public Iterator<ItemStack> iterator() {
            return Arrays.asList(items).iterator();
        }
    }
}
