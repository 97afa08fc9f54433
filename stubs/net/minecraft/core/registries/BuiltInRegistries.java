// Stand-in for Minecraft's BuiltInRegistries: the sound events, UI_BUTTON_CLICK and each one a
// pack's sounds.json defines, in the order they were registered.
package net.minecraft.core.registries;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class BuiltInRegistries {
    public static final Set<SoundEvent> SOUND_EVENT = new LinkedHashSet<>(List.of(SoundEvents.UI_BUTTON_CLICK));

    private BuiltInRegistries() {}
}
