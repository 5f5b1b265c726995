package unnamed;

/** Event: the account's premium ran out, so its screens update. */
public class AccountExpiredEvent {
}
