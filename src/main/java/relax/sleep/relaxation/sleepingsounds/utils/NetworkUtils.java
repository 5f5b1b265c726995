/*
 * Reports whether the device has a connected active network, through the platform's
 * ConnectivityManager. isNetworkUnavailable also shows a short toast to the user when there is
 * none.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;

/** Whether the device is online. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Uses the app-wide context from App, so it can be called where no Activity is at hand.
     */
    public static boolean isOffline() {
        return isOffline(App.getContext());
    }

    public static boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline, the same as having no active network.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but isn't connected yet also counts as offline.
        return network == null || !network.isConnected();
    }

    /** True when offline, after telling the user so. */
    public static boolean isNetworkUnavailable(Context context) {
        boolean offline = isOffline(context);
        if (offline) {
            ToastUtils.showShort(R.string.error_no_network);
        }
        return offline;
    }
}
