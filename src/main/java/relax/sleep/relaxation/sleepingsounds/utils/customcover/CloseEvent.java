package relax.sleep.relaxation.sleepingsounds.utils.customcover;

/** Event: a photo was chosen, so the album screens close. */
public class CloseEvent {
}
