/*
 * The ticket eater block. It holds a TicketEaterBlockEntity and opens its menu on right-click. It
 * has no ticker, because tickets are only redeemed when the player presses a button.
 */
package com.velreto.block;

import com.velreto.blockentity.TicketEaterBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class TicketEaterBlock extends Block implements EntityBlock {

    public TicketEaterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TicketEaterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // openMenu(provider, pos) writes the position first, which fromNetwork reads back.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof TicketEaterBlockEntity be) {
            serverPlayer.openMenu(be, pos);
        }
        return InteractionResult.SUCCESS;
    }
}
