package cysario.musictrackskip.mixin;

import net.minecraft.client.sounds.MusicManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import cysario.musictrackskip.audio.PlaybackController;

/**
 * Hands the game's music tick to the mod: once the controller is running it drives playback
 * instead, and the game's own music never starts over the mod's.
 */
@Mixin(MusicManager.class)
public class MusicManagerMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void musicTrackSkip$tick(CallbackInfo ci) {
        if (PlaybackController.isControlling()) {
            PlaybackController.getInstance().onMusicTick();
            ci.cancel();
        }
    }
}
