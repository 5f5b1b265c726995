// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
