/*
 * Keeps a credit count on ticket stacks through the TICKET_CREDITS data component: create writes
 * the count, getCredits reads it, and the tooltip shows it. Because the value lives in a
 * component, tickets holding different amounts do not merge into one stack.
 */
package com.velreto.item;

import com.velreto.init.ModDataComponents;
import com.velreto.init.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Represents a slot-machine ticket with an embedded credit value.
 */
public class TicketItem extends Item {

    /**
     * The stack size is forced to 64, whatever the incoming properties say.
     */
    public TicketItem(Properties properties) {
        super(properties.stacksTo(64));
    }

    /**
     * Create a ticket ItemStack with the given credit amount.
     */
    public static ItemStack create(int credits) {
        ItemStack stack = new ItemStack(ModItems.TICKET.get());
        // Negative amounts are clamped, so create(-5) stores 0 and the ticket shows as empty.
        stack.set(ModDataComponents.TICKET_CREDITS.get(), Math.max(0, credits));
        return stack;
    }

    /**
     * Get the credit value stored on a ticket ItemStack.
     * Returns 0 if the stack has no stored credit value.
     */
    public static int getCredits(ItemStack stack) {
        Integer credits = stack.get(ModDataComponents.TICKET_CREDITS.get());
        // A stack with no component reads as 0, the same as a ticket created with zero credits.
        return credits != null ? credits : 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        int credits = getCredits(stack);
        // Any value that is not positive takes the dark-gray "empty" line rather than showing a
        // number.
        if (credits > 0) {
            tooltipComponents.add(Component.translatable("item.slotmachine.ticket.value", credits)
                    .withStyle(ChatFormatting.GOLD));
        } else {
            tooltipComponents.add(Component.translatable("item.slotmachine.ticket.empty")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
