package unnamed;

/** Event: a locked sound was unlocked and selected on the pick-sounds screen. */
public class SaveEvent {
}
