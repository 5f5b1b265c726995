// Stand-in for the MoPub ad SDK, which no registry serves (and which its maker withdrew): it
// initialises, and no ad ever fills.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(204);

    public final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }
}
