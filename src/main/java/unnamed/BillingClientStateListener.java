package unnamed;

import com.android.billingclient.api.BillingResult;

/** Play Billing connection callbacks. */
public interface BillingClientStateListener {
    /**
     * Takes no arguments; only setup completion receives a BillingResult with a response code.
     */
    void onBillingServiceDisconnected();

    /**
     * @param billingResult Contains the response code.
     */
    void onBillingSetupFinished(BillingResult billingResult);
}
