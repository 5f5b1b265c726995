/*
 * Opens the system settings page for this app's package, and falls back to the general settings
 * screen when any exception stops that page from starting.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's page in the system settings. */
public final class SettingsUtils {
    private SettingsUtils() {
    }

    public static void openSettings(Context context) {
        // The "package" URI built from this app's own package name selects its details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
