/*
 * Builds the PrefsUtil key under which a preset scene's list of sounds is stored.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;

/** Keys under which the sound lists of preset scenes are stored in PrefsUtil. */
public final class SoundKeys {
    private SoundKeys() {
    }

    /** The key of a preset scene's own list of sounds, from the scene's savedName ("Train Journey"). */
    public static String toPresetKey(Context context, String presetName) {
        // Lower-casing uses the root locale, so the key doesn't change with the device language.
        // For example, "Train Journey" gives "preset_train_journey".
        return "preset_" + presetName.toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
    }
}
