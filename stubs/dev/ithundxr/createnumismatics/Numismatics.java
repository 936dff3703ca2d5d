/* Stand-in for Create: Numismatics: its coins, its bank card with the account id component, and its bank. */
package dev.ithundxr.createnumismatics;

import dev.ithundxr.createnumismatics.content.backend.BankManager;

import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Numismatics {
    public static final BankManager BANK = new BankManager();
    private static final String[] COINS = {"spur", "bevel", "sprocket", "cog", "crown", "sun"};
    private static DataComponentType<UUID> cardAccountId;

    /** Registers the coin and card items and the card's component, as the mod does when it loads. */
    public static void register() {
        for (String coin : COINS) register(BuiltInRegistries.ITEM, coin, new Item(new Item.Properties()));
        register(BuiltInRegistries.ITEM, "bank_card", new Item(new Item.Properties().stacksTo(1)));
        cardAccountId = register(BuiltInRegistries.DATA_COMPONENT_TYPE, "card_account_id",
                DataComponentType.<UUID>builder().persistent(new com.mojang.serialization.Codec<>() {}).build());
    }

    private static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return Registry.register(registry, ResourceLocation.fromNamespaceAndPath("numismatics", name), value);
    }

    public static ItemStack coin(String name, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("numismatics", name)), count);
    }

    /** A bank card bound to the account. */
    public static ItemStack card(UUID account) {
        ItemStack card = coin("bank_card", 1);
        card.set(cardAccountId, account);
        return card;
    }
}
