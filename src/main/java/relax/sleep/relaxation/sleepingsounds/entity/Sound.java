/*
 * Holds one sound of the mixer. For each sound it starts, MainSoundActivity sets rawId, volume,
 * the playing flag and a new AmbientSoundPlayer, and stopPlayers later stops that player through
 * getAudioPlayer. name, imageResId and selected are not set in that playback path.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import unnamed.AmbientSoundPlayer;

/** One sound of the mixer: its name, icon and raw resource, volume, state and player. */
public class Sound {
    private String name;
    private int imageResId;
    private int rawId;
    private float volume;
    private boolean selected;
    private boolean playing;
    /**
     * Null until set; MainSoundActivity checks for null before calling stop.
     */
    private AmbientSoundPlayer audioPlayer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public AmbientSoundPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(AmbientSoundPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }
}
