package unnamed;

/** Event: the premium or ad state changed, so screens that show ads rebuild. */
public class AdStateChangedEvent {
}
