// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

/** Reports "no fill" for a load, on the main thread and after the call returns, as the SDK does. */
final class NoFill implements MaxError {
    private NoFill() {
    }

    static void report(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static MaxError error() {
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
