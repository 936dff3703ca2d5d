/* Stand-in for Minecraft's BlockBehaviour: block properties and the use hooks. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** What the game does when a player uses the block: the held item first, then the block itself. */
    public InteractionResult use(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player) {
        BlockHitResult hit = new BlockHitResult(pos);
        // Here any result other than passing, even a failure, becomes SUCCESS, while Minecraft
        // returns the item result's own outcome.
        if (useItemOn(stack, state, level, pos, player, InteractionHand.MAIN_HAND, hit)
                != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            return InteractionResult.SUCCESS;
        }
        return useWithoutItem(state, level, pos, player, hit);
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }

        /**
         * Here this setter and the next two change nothing, while Minecraft's set strength, the
         * need for the correct tool, and occlusion.
         */
        public Properties strength(float strength) { return this; }

        public Properties requiresCorrectToolForDrops() { return this; }

        public Properties noOcclusion() { return this; }
    }
}
