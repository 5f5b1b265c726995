package unnamed;

/** Event: the user bought premium, so locked sounds and badges update. */
public class UpgradeEvent {
}
