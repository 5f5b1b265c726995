/*
 * Keeps in one place the string keys under which values are stored, so code that reads and code
 * that writes share one spelling.
 */
package unnamed;

/**
 * Keys of the values the app keeps in PrefsUtil. PREMIUM is the lifetime-premium flag: the main
 * screen's purchase sync and the upgrade screen set it, the More tab shows it.
 */
public final class PrefKeys {
    public static final String INSTALL_TIME = "install_time";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String RATED = "rated";
    public static final String RATE_COUNT = "rate_count";
    public static final String RATE_CANCEL_COUNT = "rate_cancel_count";
    public static final String RATE_ADVICE_TIME = "rate_advice_time";
    /**
     * The stored text differs from the constant's name. Changing any key's text leaves values
     * saved under the old key unread.
     */
    public static final String PREMIUM = "premium_lifetime";
    public static final String PROMO_ID = "promo_id";
    public static final String PROMO_NEVER_SHOW = "promo_never_show";
    public static final String PROMO_SHOWN = "promo_shown";
    public static final String SOUND_GUIDE = "sound_guide";
    public static final String TIMER_END = "timer_end";
    /** The duration picked last on the custom timer picker, which opens at it next time. */
    public static final String TIMER_MILLIS = "timer_millis";

    private PrefKeys() {
    }
}
