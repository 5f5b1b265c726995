package unnamed;

/** Event: a preset scene's sounds were saved. */
public class SaveSoundsEvent {
}
