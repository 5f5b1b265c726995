package unnamed;

/** Event: ads were clicked in a burst, so ads stop for a while. */
public class InvalidAdAccessEvent {
}
