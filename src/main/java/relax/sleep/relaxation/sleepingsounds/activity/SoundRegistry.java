/*
 * Keeps one static, initially empty list of sounds, shared by every caller.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import java.util.ArrayList;

import relax.sleep.relaxation.sleepingsounds.entity.Sound;

public final class SoundRegistry {
    private static ArrayList<Sound> sounds = new ArrayList<>();

    public static final ArrayList<Sound> getSounds() {
        // Returns the list itself, so changes made through it reach all callers.
        return sounds;
    }
}
