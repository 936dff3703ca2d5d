/*
 * Registers four sound events under "slotmachine", each created by registerSound so that the event
 * id matches its registry name. Variable-range events have no fixed range: how far away they can
 * be heard scales with the volume they are played at.
 */
package com.velreto.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "slotmachine");

    public static final DeferredHolder<SoundEvent, SoundEvent> SLOT_SPIN = registerSound("slot_spin");
    public static final DeferredHolder<SoundEvent, SoundEvent> REEL_STOP = registerSound("reel_stop");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLOT_WIN = registerSound("slot_win");
    public static final DeferredHolder<SoundEvent, SoundEvent> SLOT_WIN_BIG = registerSound("slot_win_big");

    /**
     * The name is captured in the supplier, so the ResourceLocation is built only when the
     * register fires. Each sound still needs a matching entry in the resource pack's sound
     * definitions.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        return SOUNDS.register(name,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("slotmachine", name)));
    }
}
