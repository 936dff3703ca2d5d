/* Stand-in for Minecraft's Items: air and the vanilla items the mod shows, under minecraft:. */
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item APPLE = register("apple");
    public static final Item YELLOW_DYE = register("yellow_dye");
    public static final Item ORANGE_DYE = register("orange_dye");
    public static final Item PURPLE_DYE = register("purple_dye");
    public static final Item BELL = register("bell");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item NETHER_STAR = register("nether_star");

    /**
     * All are plain Items stacking to 64, where in Minecraft the totem stacks to 1 and the bell is
     * a block item.
     */
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties()));
    }
}
