/* Stand-in for Minecraft's Player: an inventory, the open menu, and the messages it was sent, in order. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    /** Chat and action-bar messages, in the order they were sent. */
    public final List<Component> messages = new ArrayList<>();
    /** Stacks thrown out of a full inventory. */
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    public void sendSystemMessage(Component message) { messages.add(message); }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }

    public abstract OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter);

    /** NeoForge's player extension: opens the menu with the block position written first. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }
}
