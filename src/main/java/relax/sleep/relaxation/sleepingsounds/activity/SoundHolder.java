/*
 * Keeps one static list of sounds; getSounds hands every caller that same mutable list.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import java.util.ArrayList;

import relax.sleep.relaxation.sleepingsounds.entity.Sound;

public final class SoundHolder {
    public static final ArrayList<Sound> getSounds() {
        return sounds;
    }
    private static ArrayList<Sound> sounds = new ArrayList<>();

}
