package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;

import unnamed.SoundNames;

/** Keys under which sounds and the sound lists of preset scenes are stored in PrefsUtil. */
public final class SoundKeys {
    private SoundKeys() {
    }

    /** The stored key of a sound, from its name on screen. */
    public static String toSaveName(Context context, String soundName) {
        return SoundNames.INSTANCE.getSoundKey(context, soundName);
    }

    /** The key of a preset scene's own list of sounds, from the scene's savedName ("Train Journey"). */
    public static String toPresetKey(Context context, String presetName) {
        return "preset_" + presetName.toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
    }
}
