/*
 * Reports whether the active network is metered by asking the given ConnectivityManager.
 */
package unnamed;

import android.net.ConnectivityManager;

public abstract class NetworkMetering {
   public static boolean isMetered(ConnectivityManager connectivityManager) {
      return connectivityManager.isActiveNetworkMetered();
   }
}
