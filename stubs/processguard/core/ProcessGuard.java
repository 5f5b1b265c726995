// Stand-in for the unknown process-guard library the main screen starts; it does nothing.
package processguard.core;

import android.app.Activity;

public final class ProcessGuard {
    private ProcessGuard() {
    }

    public static void process(Activity activity) {
    }
}
