/* Stand-in for Minecraft's Level: block states and block entities by position, their tickers, sounds. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    /** The sounds played, in order. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide, MinecraftServer server) {
        this.isClientSide = isClientSide;
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    /**
     * An unset position gives null here, unlike Minecraft, which gives an air state.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public Map<BlockPos, BlockState> getBlockStates() { return states; }

    /** Sets the block; an entity block gets its new block entity and ticker. */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and true always comes back, where Minecraft gives false when the
        // state is unchanged.
        states.put(pos, state);
        blockEntities.remove(pos);
        tickers.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
            BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) be.getType());
            if (ticker != null) tickers.put(pos, ticker);
        }
        return true;
    }

    /** Runs every block entity ticker once. */
    public void tick() {
        new ArrayList<>(tickers.entrySet()).forEach(e ->
                e.getValue().tick(this, e.getKey(), states.get(e.getKey()), blockEntities.get(e.getKey())));
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
