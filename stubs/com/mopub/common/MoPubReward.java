// Stand-in for the MoPub ad SDK, which no registry serves (and which its maker withdrew): it
// initialises, and no ad ever fills.
package com.mopub.common;

public interface MoPubReward {
}
