package unnamed;

/** Event: audio focus is lost for good, so playback stops. */
public class PlayEvent {
}
