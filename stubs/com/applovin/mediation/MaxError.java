// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation;

public interface MaxError {
    /** The SDK's code for "no fill". */
    int NO_FILL = 204;

    int getCode();

    String getMessage();
}
