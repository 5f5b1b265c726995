package unnamed;

/** Event: the screen went off. */
public class ScreenOffEvent {
}
