package unnamed;

/** Event: the premium state was cleared, so the premium labels update. */
public class AccountChangedEvent {
}
