// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
