// Stand-in for the AppLovin MAX ad SDK, which no registry serves here: no ad ever fills.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    final int layoutResId;

    MaxNativeAdViewBinder(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public static class Builder {
        private final int layoutResId;

        public Builder(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        /**
         * These setters ignore their ids, unlike the SDK's builder, which uses them to put the
         * ad's title, body, icon and button into the layout.
         */
        public Builder setTitleTextViewId(int id) {
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(layoutResId);
        }
    }
}
