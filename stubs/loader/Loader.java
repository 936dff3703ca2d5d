/*
 * Stand-in for the game that loads the mod: it loads it as NeoForge would (mod bus, registry events
 * in the game's order, payloads, screens, commands), then hosts a world with one player, server and
 * client in one process as in single player. Its main plays a short session and prints what the
 * screens show and the messages the player gets.
 */
package loader;

import com.velreto.SlotMachineMod;
import com.velreto.init.ModBlocks;
import com.velreto.item.TicketItem;

import dev.ithundxr.createnumismatics.Numismatics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Loader {
    /**
     * One dispatcher for the whole process, filled once by load and shared by every Loader, where
     * the game builds its commands again for each server.
     */
    public static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private static final Commands COMMANDS = new Commands();
    private static boolean loaded;

    public final ServerLevel level;
    public final ServerPlayer player;
    private final int permissionLevel;
    private final Map<String, CompoundTag> savedData;

    /** Loads the mod once a process, as NeoForge would, with Create: Numismatics beside it or not. */
    public static synchronized void load(boolean withNumismatics) {
        if (loaded) return;
        loaded = true;
        Items.AIR.getDefaultInstance();
        if (withNumismatics) Numismatics.register();
        IEventBus modBus = BusBuilder.builder().build();
        new SlotMachineMod(modBus, new ModContainer(SlotMachineMod.class.getAnnotation(Mod.class).value()));
        for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist == Dist.CLIENT) modBus.post(new RegisterMenuScreensEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS.getDispatcher()));
    }

    /** A new world whose player stands at the origin with the given permission level. */
    public Loader(int permissionLevel) { this(permissionLevel, new HashMap<>()); }

    private Loader(int permissionLevel, Map<String, CompoundTag> savedData) {
        this.permissionLevel = permissionLevel;
        this.savedData = savedData;
        this.level = new MinecraftServer(savedData, REGISTRIES).overworld();
        this.player = new ServerPlayer(level);
        player.setPos(0.5, 0, 0.5);
        // The server player doubles as the client's player, so both sides see one object, where
        // the game keeps a separate client-side player.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().setScreen(null);
    }

    public BlockEntity place(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return level.getBlockEntity(pos);
    }

    /** Uses the block with the given stack in hand, as a right click does. */
    public void use(BlockPos pos, ItemStack held) {
        BlockState state = level.getBlockState(pos);
        // The block is used directly, without the game's packet round trip or reach check.
        state.getBlock().use(held, state, level, pos, player);
    }

    /** Shift-clicks a slot of the open menu. */
    public void shiftClick(int slot) { player.containerMenu.quickMoveStack(player, slot); }

    /** One game tick: the level's tickers, then the open screen. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            Screen screen = Minecraft.getInstance().screen;
            if (screen != null) screen.tick();
        }
    }

    public Screen screen() { return Minecraft.getInstance().screen; }

    /** Presses the open screen's button that shows this text. */
    public void press(String label) {
        for (Button button : screen().renderables) {
            if (button.getMessage().getString().equals(label)) {
                button.onPress();
                return;
            }
        }
        throw new IllegalArgumentException("No button " + label + " on " + screen().getTitle().getString());
    }

    /** The text the open screen draws. */
    public List<String> screenText() {
        GuiGraphics graphics = new GuiGraphics();
        screen().render(graphics, 0, 0, 0);
        return graphics.text;
    }

    public void command(String line) { COMMANDS.performPrefixedCommand(new CommandSourceStack(player, permissionLevel), line); }

    public List<String> messages() {
        List<String> text = new ArrayList<>();
        for (Component message : player.messages) text.add(message.getString());
        return text;
    }

    public static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        List<String> text = new ArrayList<>();
        for (Component line : lines) text.add(line.getString());
        return text;
    }

    /** Saves the world and loads it again: block states, block entities and saved data. */
    public Loader saveAndReload() {
        level.getDataStorage().save();
        Loader reloaded = new Loader(permissionLevel, savedData);
        // Blocks and block entities are copied from the live level, not read back from saved
        // chunks; only saved data goes through the shared map.
        level.getBlockStates().forEach((pos, state) -> {
            BlockEntity be = level.getBlockEntity(pos);
            reloaded.level.setBlock(pos, state, 3);
            if (be != null) reloaded.level.getBlockEntity(pos).loadWithComponents(be.saveWithoutMetadata(REGISTRIES), REGISTRIES);
        });
        return reloaded;
    }

    public static void main(String[] args) {
        load(true);
        Loader game = new Loader(4);
        BlockPos machine = new BlockPos(0, 0, 2);
        game.place(machine, ModBlocks.SLOT_MACHINE.get());
        game.use(machine, ItemStack.EMPTY);
        game.player.getInventory().add(Numismatics.coin("cog", 1));
        game.shiftClick(28);
        game.tick(1);
        show(game, "Opened the slot machine and put in one cog");
        game.press(Component.translatable("button.slotmachine.spin").getString());
        game.tick(1);
        show(game, "Spinning");
        game.tick(60);
        show(game, "The reels stopped");
        game.press(Component.translatable("button.slotmachine.cash_out").getString());
        ItemStack ticket = game.player.getInventory().getItem(0);
        System.out.println("Ticket: " + TicketItem.getCredits(ticket) + " credits, tooltip " + tooltip(ticket));
        BlockPos eater = new BlockPos(2, 0, 0);
        game.place(eater, ModBlocks.TICKET_EATER.get());
        game.use(eater, ItemStack.EMPTY);
        game.shiftClick(29);
        game.tick(1);
        show(game, "Put the ticket into the ticket eater");
        game.press(Component.translatable("button.slotmachine.cash").getString());
        show(game, "Pressed Cash");
        List<String> inventory = new ArrayList<>();
        for (int i = 0; i < game.player.getInventory().getContainerSize(); i++) {
            if (!game.player.getInventory().getItem(i).isEmpty()) inventory.add(game.player.getInventory().getItem(i).toString());
        }
        System.out.println("Inventory: " + inventory);
    }

    private static void show(Loader game, String step) {
        System.out.println("== " + step + ": " + game.screen().getTitle().getString());
        System.out.println("   screen: " + String.join(" | ", game.screenText()));
        System.out.println("   messages: " + game.messages());
    }
}
