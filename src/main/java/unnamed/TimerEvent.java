package unnamed;

/** Event: the notification's timer button: the mixer opens the sleep timer. */
public class TimerEvent {
}
