/*
 * Creates AdMob requests from a new builder on each call, setting the request agent and network
 * extras from the AdConfig given at construction.
 */
package unnamed;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

    private AdConfig adConfig;

    public AdRequestFactory(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdRequest.Builder createAdRequestBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(adConfig.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, adConfig.getAdExtras());
    }

    public AdRequest createAdRequest(String adString) {
        // Only a non-empty adString is set on the builder. A null adString throws, since isEmpty
        // is called on it.
        return adString.isEmpty() ? createAdRequest() : createAdRequestBuilder().setAdString(adString).build();
    }

    public AdRequest createAdRequest() {
        return createAdRequestBuilder().build();
    }
}
