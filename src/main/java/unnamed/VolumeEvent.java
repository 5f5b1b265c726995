package unnamed;

/** Event: audio focus is lost for a while, so playback pauses until ResumeEvent. */
public class VolumeEvent {
}
