/*
 * Sends commands to ForegroundService through intents, both to stop it and to start it with play
 * and return-to-main-sound flags. Both methods do nothing when the device manufacturer is Alco or
 * LGE. Exceptions from starting the service are caught.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import relax.sleep.relaxation.sleepingsounds.service.ForegroundService;

import unnamed.Logger;

public class ServiceLauncher {

    public static void stopForegroundService(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        if ("Alco".equals(manufacturer) || "LGE".equals(manufacturer)) {
            return;
        }
        try {
            Intent intent = new Intent(activity, ForegroundService.class);
            // The stop request goes through startService carrying extra_stop.
            intent.putExtra("extra_stop", true);
            activity.startService(intent);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public static void startForegroundService(Activity activity, boolean play, boolean returnToMainSound) {
        String manufacturer = Build.MANUFACTURER;
        if ("Alco".equals(manufacturer) || "LGE".equals(manufacturer)) {
            return;
        }
        try {
            Intent intent = new Intent(activity, ForegroundService.class);
            intent.putExtra("extra_start", true);
            // extra_pause is added only when play is false. When play is true, the extra is absent
            // rather than set to false.
            if (!play) {
                intent.putExtra("extra_pause", true);
            }

            // The return-to-main-sound flag is added only on Android 12 (API 31) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                intent.putExtra("extra_return_to_main_sound", returnToMainSound);
            }

            // From API 26, startForegroundService is used. Below that, a plain startService call
            // is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
