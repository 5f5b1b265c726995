// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

/** Reports "no fill" for a load, on the main thread and after the call returns, as the SDK does. */
public final class NoFill implements MaxError {
    private NoFill() {
    }

    public static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static MaxError error() {
        return new NoFill();
    }

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No fill";
    }
}
