package unnamed;

/** Event: the notification's close button: the mixer stops and removes the notification. */
public class PlaybackEvent {
}
