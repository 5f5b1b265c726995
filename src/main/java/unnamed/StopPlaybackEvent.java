package unnamed;

/** Event: the pick-sounds screen closed with changes, so its previews stop. */
public class StopPlaybackEvent {
}
