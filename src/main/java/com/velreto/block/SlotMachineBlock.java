/*
 * The slot machine block. One class serves all three tiers, and the tier it was built with is what
 * the block entity, menu and screens read. Right-clicking with a Numismatics bank card links that
 * card's account to the machine as its casino account; any other click opens the machine's menu.
 * Only the server ticks the block entity.
 */
package com.velreto.block;

import com.velreto.blockentity.SlotMachineBlockEntity;
import com.velreto.init.ModBlockEntityTypes;
import com.velreto.util.NumismaticsBridge;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class SlotMachineBlock extends Block implements EntityBlock {

    private final SlotMachineTier tier;

    public SlotMachineBlock(SlotMachineTier tier, BlockBehaviour.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public SlotMachineTier getTier() {
        return tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SlotMachineBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide || type != ModBlockEntityTypes.SLOT_MACHINE.get()) return null;
        return (tickLevel, pos, tickState, be) -> ((SlotMachineBlockEntity) be).serverTick();
    }

    /** A bank card links its account to the machine; anything else falls through to the menu. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hitResult) {
        UUID account = NumismaticsBridge.readCardAccount(stack);
        if (account == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof SlotMachineBlockEntity be) {
            be.linkAccount(account);
            player.displayClientMessage(
                    Component.translatable("slotmachine.casino.linked", account.toString()), true);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        // openMenu(provider, pos) writes the position first, which fromNetwork reads back.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof SlotMachineBlockEntity be) {
            serverPlayer.openMenu(be, pos);
        }
        return InteractionResult.SUCCESS;
    }
}
