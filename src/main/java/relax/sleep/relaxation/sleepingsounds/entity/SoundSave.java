/*
 * Pairs a sound key with a volume inside a stored mix. Gson builds these from the mix's JSON. One
 * built with the constructor keeps volume 0 until setVolume is called.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

/** One sound of a saved mix: its key (SoundNames) and its volume. */
public class SoundSave {
    private String name;
    private float volume;

    public SoundSave(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
