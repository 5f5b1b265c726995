package unnamed;

/** Event: the notification's play/pause button: the mixer toggles playback. */
public class StopEvent {
}
