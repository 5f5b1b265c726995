// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner slot: it stays empty. */
public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing and calls no listener, unlike the SDK, which fetches a banner.
     */
    public void loadAd() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
    }
}
