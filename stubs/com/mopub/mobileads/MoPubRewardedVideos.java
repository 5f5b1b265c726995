// Stand-in for the MoPub ad SDK, which no registry serves (and which its maker withdrew): it
// initialises, and no ad ever fills.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

public final class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public static void showRewardedVideo(String adUnitId) {
    }
}
