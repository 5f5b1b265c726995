/*
 * Wraps the billing library's client for one activity. The constructor builds the client and
 * starts connecting at once. When setup finishes with OK, it queries one-time purchases and then
 * subscriptions, and passes the combined list to the listener on the UI thread. Any other setup
 * result calls onError instead. New purchases also reach onPurchasesUpdated through the client's
 * purchase listener, and destroy ends the connection.
 */
package unnamed;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to the store's billing client. Once connected it reports the user's purchases of both
 * kinds (subscriptions and one-time products); a failed connection is reported by onError.
 */
public class BillingHelper {
    private final Activity activity;
    private final Listener listener;
    private final BillingClient billingClient;
    /**
     * -1 means not connected: it is the starting value and the value after a disconnect. Otherwise
     * it holds the setup's response code.
     */
    private int connectionState = -1;

    public interface Listener {
        void onPurchasesUpdated(List<Purchase> purchases);

        void onError();
    }

    public BillingHelper(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> {
                    // Canceled or failed purchase updates are dropped without calling the
                    // listener, and so is an OK result with a null list.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        listener.onPurchasesUpdated(purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Stored before branching, so getConnectionState reflects the outcome even when
                // onError runs.
                connectionState = result.getResponseCode();
                Logger.d("billing setup:", result.getResponseCode(), result.getDebugMessage());
                if (connectionState == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only resets the state to -1.
                connectionState = -1;
            }
        });
    }

    /** The response code of the connection, or -1 while there is none. */
    public int getConnectionState() {
        return connectionState;
    }

    private void queryPurchases() {
        // One list collects both queries. The subscription query starts only inside the in-app
        // callback, so the two never add at the same time. The listener receives a single list
        // holding both kinds.
        List<Purchase> all = new ArrayList<>();
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inApp) -> {
            all.addAll(inApp);
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                all.addAll(subs);
                // Posted through runOnUiThread, so the listener runs on the main thread whatever
                // thread the query callback used.
                activity.runOnUiThread(() -> listener.onPurchasesUpdated(all));
            });
        });
    }

    /**
     * Hands the query's response to the caller's listener unchanged. The client must have
     * connected first, which getConnectionState shows.
     */
    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, responseListener);
    }

    public void launchBillingFlow(SkuDetails skuDetails) {
        // Opens the purchase screen over the stored activity. The outcome arrives through the
        // purchase listener set in the constructor, not as a return value.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    public void destroy() {
        // A billing client can't be reused after endConnection, so further billing needs a new
        // BillingHelper.
        billingClient.endConnection();
    }
}
