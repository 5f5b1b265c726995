package unnamed;

/** Event: the account logged in or was refreshed, so its screens update. */
public class LoginSuccessEvent {
}
