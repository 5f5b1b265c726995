/*
 * Checks typed text against the platform's email pattern, treating null as not an email.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.util.Patterns;

/** Checks of what the user types. */
public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean isEmail(CharSequence input) {
        // matches() needs the whole input to fit the pattern; a matching part inside longer text
        // is not enough.
        return input != null && Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
