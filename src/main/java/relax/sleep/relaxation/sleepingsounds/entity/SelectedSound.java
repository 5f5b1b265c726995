/*
 * Wraps a mix's SoundSave list so Gson writes and reads it as one JSON object with a "sounds"
 * array.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import java.util.List;

/** The sounds of a saved mix, kept as JSON in PrefsUtil under the mix's savedName. */
public class SelectedSound {
    private List<SoundSave> sounds;

    public SelectedSound(List<SoundSave> sounds) {
        this.sounds = sounds;
    }

    public List<SoundSave> getSounds() {
        return sounds;
    }
}
