// Stand-in for the unknown security library the main screen starts; it does nothing.
package securityguard.core;

import android.app.Activity;

public final class SecurityGuard {
    private SecurityGuard() {
    }

    public static void init(Activity activity) {
    }
}
