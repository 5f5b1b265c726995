/*
 * Shows one interstitial ad on demand, and does nothing when AdClickTracker.shouldShowAds says no.
 * getInstance hands out one shared AdManager, created on first use. Each showFullScreenAd call
 * builds its own ad object. That ad's listener shows it once it loads and destroys it when it is
 * hidden or when loading or display fails. Clicks are counted through AdClickTracker.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import unnamed.AdClickTracker;
import unnamed.Logger;

/** Full-screen ads outside the screens that load their own. */
public class AdManager {
    private static AdManager instance;

    /**
     * Synchronized so that two threads calling at once can't both see null and build two
     * instances.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Loads one interstitial and shows it as soon as it is ready; nothing shows when none fills. */
    public void showFullScreenAd(Context context) {
        if (!AdClickTracker.shouldShowAds()) {
            return;
        }
        // Only an Activity context is passed to the ad; any other context gives null here.
        MaxInterstitialAd ad = new MaxInterstitialAd(AdClickTracker.getAdUnitIdB(),
                context instanceof Activity ? (Activity) context : null);
        ad.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // The ad shows whenever the load happens to finish, not when the method returns.
                ad.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Each ad object serves one showing and is destroyed once closed, so the next call
                // always builds a new one.
                ad.destroy();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AdClickTracker.recordAdClick();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.e("full screen ad failed:", error.getCode());
                ad.destroy();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                ad.destroy();
            }
        });
        // Loading is asynchronous, so the method returns before anything is shown.
        ad.loadAd();
    }
}
