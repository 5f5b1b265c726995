/*
 * Builds ad requests, each from a new builder, with the request agent and AdMob network extras
 * taken from the stored AdConfig.
 */
package unnamed;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestBuilderFactory {

    private AdConfig adConfig;

    public AdRequestBuilderFactory(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdRequest.Builder createAdRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.setRequestAgent(adConfig.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, adConfig.getAdExtras());
    }

    public AdRequest createAdRequest(String adString) {
        // An empty string gives the same request as the no-argument overload. A null string
        // throws, because isEmpty is called on it.
        return adString.isEmpty() ? createAdRequest() : createAdRequestBuilder().setAdString(adString).build();
    }

    public AdRequest createAdRequest() {
        return createAdRequestBuilder().build();
    }
}
