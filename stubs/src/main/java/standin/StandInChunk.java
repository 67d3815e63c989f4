// Stand-in server (see README): a 16 x 256 x 16 chunk of block ids, data values and biomes.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.generator.ChunkGenerator;

class StandInChunk implements Chunk, ChunkGenerator.BiomeGrid {
    static final int HEIGHT = 256;
    private final int x, z;
    private final byte[] ids = new byte[16 * 16 * HEIGHT];
    private final byte[] data = new byte[16 * 16 * HEIGHT];
    private final Biome[] biomes = new Biome[256];
    /** Chest and spawner states by block index; a block set anew loses its state. */
    final Map<Integer, BlockState> states = new HashMap<Integer, BlockState>();
    boolean populated;

    StandInChunk(int x, int z) {
        this.x = x;
        this.z = z;
        Arrays.fill(biomes, Biome.PLAINS);
    }

    /** Takes the generator's sections, laid out as the index below, and biomes. */
    void generate(World world, ChunkGenerator generator, Random random) {
        byte[][] sections = generator == null ? null : generator.generateBlockSections(world, random, x, z, this);
        for (int s = 0; sections != null && s < sections.length && s < HEIGHT / 16; s++)
            if (sections[s] != null)
                System.arraycopy(sections[s], 0, ids, s << 12, 4096);
    }

    /** Index of a position inside the chunk; -1 above or below the world. */
    static int index(int x, int y, int z) {
        return y < 0 || y >= HEIGHT ? -1 : (y << 8) | ((z & 15) << 4) | (x & 15);
    }

    int getId(int index) {
        return index < 0 ? 0 : ids[index] & 0xFF;
    }

    void set(int index, int id, int value) {
        if (index < 0)
            return;
        ids[index] = (byte) id;
        data[index] = (byte) value;
        states.remove(index);
    }

    void setData(int index, int value) {
        if (index >= 0)
            data[index] = (byte) value;
    }

    @Override
    public Block getBlock(int x, int y, int z) {
        return new StandInBlock(this, x & 15, y, z & 15);
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Biome getBiome(int x, int z) {
        return biomes[(z << 4) | x];
    }

    @Override
    public void setBiome(int x, int z, Biome biome) {
        biomes[(z << 4) | x] = biome;
    }
}
