// Stand-in server (see README): a world kept in memory, its chunks made by the world's generator.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

/**
 * Keeps a world in memory, generating each chunk's terrain on first access and running populators
 * only for chunks around a loaded location.
 */
public class StandInWorld implements World {
    private final String name;
    private final long seed;
    private final ChunkGenerator generator;
    private final Map<Long, StandInChunk> chunks = new HashMap<Long, StandInChunk>();
    private final List<Entity> entities = new ArrayList<Entity>();
    private List<BlockPopulator> populators;
    private Location spawn;

    StandInWorld(String name, long seed, ChunkGenerator generator) {
        this.name = name;
        this.seed = seed;
        this.generator = generator;
    }

    /** Writes the world's folder with a level.dat holding the seed. */
    void save() {
        File folder = new File(name);
        folder.mkdirs();
        try {
            // A server's level.dat is NBT; this one holds only the seed as text.
            Files.write(new File(folder, "level.dat").toPath(), Long.toString(seed).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /** Finds the spawn (the generator's fixed one, else 0 64 0) and loads the chunks around it. */
    void prepareSpawn() {
        spawn = generator == null ? null : generator.getFixedSpawnLocation(this, new Random(seed));
        if (spawn == null)
            spawn = new Location(this, 0, 64, 0);
        loadAround(spawn);
    }

    /** Populates the 3 x 3 chunks around a location, each once. */
    void loadAround(Location location) {
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++)
                populate((location.getBlockX() >> 4) + dx, (location.getBlockZ() >> 4) + dz);
    }

    private void populate(int cx, int cz) {
        StandInChunk chunk = chunk(cx, cz);
        if (chunk.populated || generator == null)
            return;
        chunk.populated = true;
        if (populators == null)
            populators = generator.getDefaultPopulators(this);
        Random random = new Random(seed);
        // A server seeds population with odd multipliers that are added, not xored as here, so
        // populators see other random values.
        random.setSeed(cx * random.nextLong() ^ cz * random.nextLong() ^ seed);
        for (BlockPopulator populator : populators)
            populator.populate(this, random, chunk);
    }

    /** The chunk at chunk coordinates; one not yet made gets its terrain only. */
    private StandInChunk chunk(int cx, int cz) {
        long key = ((long) cx << 32) | (cz & 0xFFFFFFFFL);
        StandInChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new StandInChunk(cx, cz);
            chunks.put(key, chunk);
            chunk.generate(this, generator, new Random(seed ^ (cx * 341873128712L + cz * 132897987541L)));
        }
        return chunk;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSeed() {
        return seed;
    }

    @Override
    public ChunkGenerator getGenerator() {
        return generator;
    }

    @Override
    public Location getSpawnLocation() {
        // This is null until prepareSpawn has run, unlike on a server world.
        return spawn;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return chunk(x >> 4, z >> 4).getBlock(x, y, z);
    }

    @Override
    public int getBlockTypeIdAt(int x, int y, int z) {
        return getBlockAt(x, y, z).getTypeId();
    }

    @Override
    public Chunk getChunkAt(int x, int z) {
        return chunk(x, z);
    }

    @Override
    public int getMaxHeight() {
        return StandInChunk.HEIGHT;
    }

    @Override
    public Biome getBiome(int x, int z) {
        return chunk(x >> 4, z >> 4).getBiome(x & 15, z & 15);
    }

    /**
     * Grows a log trunk under a leaves crown, with the wood data of its kind, only into air or
     * plants; false when the trunk has no room.
     */
    @Override
    public boolean generateTree(Location location, TreeType type) {
        // Trees here have a fixed height and crown and need no soil below, unlike the server's
        // generators, which pick random heights and need grass or dirt.
        int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
        byte data = (byte) (type == TreeType.REDWOOD ? 1 : type == TreeType.JUNGLE || type == TreeType.SMALL_JUNGLE ? 3 : 0);
        int height = type == TreeType.BIG_TREE || type == TreeType.JUNGLE ? 8 : 5;
        for (int dy = 0; dy < height; dy++)
            if (!isAirOrPlant(x, y + dy, z))
                return false;
        for (int dy = height - 3; dy <= height; dy++) {
            int radius = dy < height - 1 ? 2 : 1;
            for (int dx = -radius; dx <= radius; dx++)
                for (int dz = -radius; dz <= radius; dz++)
                    if (isAirOrPlant(x + dx, y + dy, z + dz))
                        getBlockAt(x + dx, y + dy, z + dz).setTypeIdAndData(Material.LEAVES.getId(), data, false);
        }
        for (int dy = 0; dy < height; dy++)
            getBlockAt(x, y + dy, z).setTypeIdAndData(Material.LOG.getId(), data, false);
        return true;
    }

    private boolean isAirOrPlant(int x, int y, int z) {
        int id = getBlockTypeIdAt(x, y, z);
        if (id == 0)
            return true;
        net.minecraft.server.Material material = net.minecraft.server.Block.byId[id].material;
        return material == net.minecraft.server.Material.PLANT || material == net.minecraft.server.Material.REPLACEABLE_PLANT;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new StandInEntity(type, location);
        entities.add(entity);
        return entity;
    }
}
