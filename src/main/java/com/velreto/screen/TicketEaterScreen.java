/*
 * Client container screen for the ticket eater: it draws the texture and slot borders, captions
 * the ticket and card slots, and shows the live credit value of the inserted tickets. Two buttons
 * send RedeemTicketPayload to the server, false for Cash and true for Bank. On every client tick,
 * containerTick reads the menu's ticket and card slots, enabling Cash only when the tickets hold
 * value and Bank only when NumismaticsBridge also reports a card in the card slot.
 */
package com.velreto.screen;

import com.velreto.blockentity.TicketEaterBlockEntity;
import com.velreto.item.TicketItem;
import com.velreto.menu.TicketEaterMenu;
import com.velreto.network.RedeemTicketPayload;
import com.velreto.util.NumismaticsBridge;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** GUI for the ticket eater — a ticket slot and a card slot plus Cash/Bank buttons. */
public class TicketEaterScreen extends AbstractContainerScreen<TicketEaterMenu> {

    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("slotmachine", "textures/gui/ticket_eater.png");

    // Shared button row
    private static final int BTN_Y = 58;           // y = topPos + 58
    private static final int CASH_X = 8;           // leftPos + 8   → x 8-86
    private static final int BANK_X = 90;          // leftPos + 90  → x 90-168
    private static final int BTN_W  = 78;

    // Label colours
    private static final int COL_LABEL = 0xFF555555;   // over the slot captions
    private static final int COL_VALUE = 0xFFFFB700;   // live ticket value readout
    private static final int COL_HINT  = 0xFFAAAAAA;   // idle / instruction text

    private Button cashButton;
    private Button bankButton;

    public TicketEaterScreen(TicketEaterMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The sizes are set before init because super.init centres the panel from imageWidth and
        // imageHeight.
        this.imageWidth = 176;
        this.imageHeight = 184;
        this.inventoryLabelY = 90;
        this.titleLabelY = 6;
    }

    @Override
    protected void init() {
        // super.init sets leftPos and topPos, which the button bounds below depend on, so it must
        // run first.
        super.init();

        // The button only sends a request to the server; nothing in the slots changes on the
        // client here.
        cashButton = addRenderableWidget(Button.builder(
                        Component.translatable("button.slotmachine.cash"),
                        btn -> PacketDistributor.sendToServer(new RedeemTicketPayload(false)))
                .bounds(leftPos + CASH_X, topPos + BTN_Y, BTN_W, 20)
                .build());

        // Bank redeems onto the card — only enabled while a card is inserted.
        bankButton = addRenderableWidget(Button.builder(
                        Component.translatable("button.slotmachine.bank"),
                        btn -> PacketDistributor.sendToServer(new RedeemTicketPayload(true)))
                .bounds(leftPos + BANK_X, topPos + BTN_Y, BTN_W, 20)
                .build());
    }

    private int ticketValue() {
        // Total credits in the ticket slot are per-ticket credits times stack size, e.g. 3 tickets
        // of 5 credits give 15; an empty slot or a non-ticket item gives 0.
        ItemStack ticket = menu.getSlot(TicketEaterBlockEntity.SLOT_TICKET).getItem();
        if (!(ticket.getItem() instanceof TicketItem)) return 0;
        return TicketItem.getCredits(ticket) * ticket.getCount();
    }

    private boolean hasCard() {
        // Reads the card slot on each call, so the result follows the menu's current contents.
        return NumismaticsBridge.isCard(menu.getSlot(TicketEaterBlockEntity.SLOT_CARD).getItem());
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Both buttons are re-enabled or disabled every tick from the slot contents; the null
        // checks cover a tick that arrives before init has created them.
        int value = ticketValue();
        if (cashButton != null) cashButton.active = value > 0;
        if (bankButton != null) bankButton.active = value > 0 && hasCard();
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Blits the 176 by 184 region from the top-left of a 256 by 256 texture.
        g.blit(GUI_TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, 256, 256);

        // Borders on the two top slots
        drawSlotBorder(g, leftPos + TicketEaterMenu.TICKET_SLOT_X - 1, topPos + TicketEaterMenu.MACHINE_SLOT_Y - 1);
        // Borders start 1 pixel up and left of each slot position, so the 18-pixel frame surrounds
        // the 16-pixel item.
        drawSlotBorder(g, leftPos + TicketEaterMenu.CARD_SLOT_X - 1, topPos + TicketEaterMenu.MACHINE_SLOT_Y - 1);

        // Player inventory + hotbar slot borders
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Three rows of nine at 18-pixel steps cover the main inventory; the loop below
                // adds the hotbar row.
                drawSlotBorder(g, leftPos + TicketEaterMenu.PLAYER_INV_X - 1 + col * 18, topPos + TicketEaterMenu.PLAYER_INV_Y - 1 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            drawSlotBorder(g, leftPos + TicketEaterMenu.PLAYER_INV_X - 1 + col * 18, topPos + TicketEaterMenu.PLAYER_HOTBAR_Y - 1);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Label coordinates here are relative to the panel's top-left corner, not the screen.
        g.drawString(font, title, titleLabelX, titleLabelY, 0xFFFFD700, false);

        // Slot captions (slot i is centred at 52 + i*70, top at y=22)
        String ticketCap = Component.translatable("slotmachine.ticketeater.ticket_slot").getString();
        // Centres each caption on x 52 or 122 by subtracting half its measured width.
        g.drawString(font, ticketCap, 52 - font.width(ticketCap) / 2, 11, COL_LABEL, false);
        String cardCap = Component.translatable("slotmachine.ticketeater.card_slot").getString();
        g.drawString(font, cardCap, 122 - font.width(cardCap) / 2, 11, COL_LABEL, false);

        // Live value / instruction line, centred above the button row.
        int value = ticketValue();
        Component line;
        int colour;
        // A positive value shows the credit total in amber; a zero value shows the insert prompt
        // in grey.
        if (value > 0) {
            line = Component.translatable("slotmachine.ticketeater.value", value);
            colour = COL_VALUE;
        } else {
            line = Component.translatable("slotmachine.ticketeater.insert");
            colour = COL_HINT;
        }
        // Centred across the panel width, e.g. a 60-pixel line starts at (176 - 60) / 2 = 58.
        g.drawString(font, line, (imageWidth - font.width(line)) / 2, 44, colour, false);

        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, COL_LABEL, false);
    }

    /** Draws an 18×18 slot border with its top-left corner at (x, y). */
    private static void drawSlotBorder(GuiGraphics g, int x, int y) {
        // Dark top and left edges with white bottom and right edges around a grey fill give the
        // slot a sunken look.
        g.fill(x, y, x + 18, y + 1, 0xFF373737);             // top - dark gray
        g.fill(x, y, x + 1, y + 18, 0xFF373737);             // left - dark gray
        g.fill(x + 1, y + 17, x + 18, y + 18, 0xFFFFFFFF);   // bottom - white
        g.fill(x + 17, y + 1, x + 18, y + 17, 0xFFFFFFFF);   // right - white
        g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);    // fill
    }
}
