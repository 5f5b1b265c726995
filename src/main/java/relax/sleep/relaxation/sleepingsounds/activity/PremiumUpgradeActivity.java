/*
 * Drives the premium purchase screen: initViews decides between the regular, discount and sale
 * offers from intent extras and a remote promotion, wires each price button to purchase(), and
 * creates the BillingHelper whose listener records completed purchases in preferences. Prices are
 * filled in by a chain that starts at onBillingConnected, runs the subscription query and then
 * always the lifetime query. purchase() turns a button index into one SKU and a billing type,
 * queries its details and launches the billing flow with the first result. onDestroy releases the
 * helper and then compares signing, version and application-class values against encoded
 * constants, leaving the app if any differ.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.greenrobot.eventbus.EventBus;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.Promotion;
import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;

import unnamed.PrefKeys;
import unnamed.UpgradeEvent;
import unnamed.BillingHelper;
import unnamed.Logger;

public class PremiumUpgradeActivity extends BaseActivity {

    /**
     * Product identifiers sent to the billing queries; indices 0 to 4 of purchase() map to
     * subscriptions and index 5 to the in-app lifetime product.
     */
    private static String premiumOneMonthSku = "premium_for_one_month";
    private static String premiumSixMonthsSku = "premium_for_six_months";
    private static String premiumOneYearSku = "premium_for_one_year";
    private static String premiumOneYearDiscountSku = "premium_for_one_year_discount";
    private static String premiumOneYearSaleSku = "premium_for_one_year_sale";
    public static String proLifetimeSku = "pro_lifetime";

    private BillingHelper billingHelper;

    /**
     * Set once in initViews from intent extras; isSale may also be switched on by a remote
     * promotion, and isDiscount takes precedence over isSale for the yearly label.
     */
    private boolean isDiscount, isSale;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Comes from remote config first and falls back to the intent extra only in the sale branch,
     * so it can stay null.
     */
    private Promotion promotion;

    /**
     * Used for purchase index 4 and for matching the yearly price; it remains the sale SKU unless
     * a promotion supplies a non-empty skuId.
     */
    private String selectedSku = premiumOneYearSaleSku;

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium_upgrade;
    }

    @Override
    public void initViews() {

        findViewById(R.id.close_btn).setOnClickListener(view -> finish());

        isDiscount = getIntent().getBooleanExtra("extra_discount", false);
        isSale = getIntent().getBooleanExtra("extra_sale", false);

        // promotion
        if (!isSale && !PrefsUtil.getBoolean("upgrade_user", false)) {
            // The promotion is only consulted for users not yet marked upgraded and not already in
            // sale mode; a flag of "1" turns the sale on. For example, flag "0" leaves isSale
            // false even though promotion is kept.
            fetchPromotion();
            if (this.promotion != null
                    && "1".equals(promotion.getFlag())) {
                isSale = true;
            }
        }

        if (isDiscount) {
            ((TextView)findViewById(R.id.per_year)).setText(getString(R.string.per_year_title));
            ((TextView)findViewById(R.id.per_year_off)).setText("-70%");
        } else if (isSale) {
            // When remote config gave nothing, the caller's promotion is used; the label falls
            // back to "-70%" if it carries no saved text.
            if (promotion == null) {
                promotion = getIntent().getParcelableExtra("extra_promotion");
            }
            ((TextView)findViewById(R.id.per_year)).setText(getString(R.string.per_year_title_sale));
            TextView perYearOffView = findViewById(R.id.per_year_off);
            perYearOffView.setText("-70%");
            if (promotion != null) {
                perYearOffView.setText(TextUtils.isEmpty(promotion.getSaved()) ? "-70%" : promotion.getSaved());
                if (TextUtils.isEmpty(promotion.getSkuId())) {
                    selectedSku = premiumOneYearSaleSku;
                } else {
                    selectedSku = promotion.getSkuId();
                }
            }
        }

        // The helper is created after the sale state is settled, so price queries triggered
        // through onBillingConnected read the final selectedSku.
        billingHelper = new BillingHelper(this, new BillingHelper.Listener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.debug("purchases: " + purchases);

                // isVip is true if any purchase is in PURCHASED state, and isProUser only when
                // such a purchase contains the lifetime SKU; pending purchases count as neither.
                boolean isVip = false;
                boolean isProUser = false;
                for (Purchase purchase : purchases) {
                    if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                        if (purchase.getSkus().contains(proLifetimeSku)) {
                            isProUser = true;
                        }
                        isVip = true;
                    }
                }
                Logger.info("isVip: " + isVip);

                // The first purchase seen sets upgrade_user and posts an UpgradeEvent; a later
                // lifetime purchase by an already upgraded user still sets PREMIUM, marks again
                // and posts again. A subscription alone never sets PREMIUM.
                if (isVip && !PrefsUtil.getBoolean("upgrade_user", false)) {
                    if (isProUser) {
                        PrefsUtil.putBoolean(PrefKeys.PREMIUM, true);
                    }
                    markUserUpgraded();
                } else if (isVip
                        && isProUser
                        && !PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                    PrefsUtil.putBoolean(PrefKeys.PREMIUM, true);
                    markUserUpgraded();
                }
            }

            @Override
            public void onError() {
                Logger.logBillingError();
                // Even after a billing error, onBillingConnected is called; it only runs the price
                // queries when the helper reports a connection state above -1.
                onBillingConnected();
            }
        });

        // premium one month
        findViewById(R.id.per_month).setOnClickListener(view -> {
            // PREMIUM is set only by a lifetime purchase, yet it blocks every button here,
            // subscriptions included.
            if (PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                ToastUtils.showShort(R.string.already_subscribed_tip);
                return;
            }

            // ProcessThrottle drops a second tap that comes too soon, so one billing flow is
            // started per burst of taps.
            if (ProcessThrottle.isFastClick()) return;

            purchase(0);
        });

        // premium six months
        findViewById(R.id.per_half_year).setOnClickListener(view -> {
            if (PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                ToastUtils.showShort(R.string.already_subscribed_tip);
                return;
            }

            if (ProcessThrottle.isFastClick()) return;

            purchase(1);
        });

        // premium one year
        findViewById(R.id.per_year).setOnClickListener(view -> {
            if (PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                ToastUtils.showShort(R.string.already_subscribed_tip);
                return;
            }

            if (ProcessThrottle.isFastClick()) return;

            // The sale check comes first here, so with both extras set this button buys the sale
            // SKU (index 4) while the label shows the discount text.
            if (isSale) {
                purchase(4);
            } else {
                purchase(isDiscount ? 3 : 2);
            }
        });

        findViewById(R.id.life_time_price).setOnClickListener(v -> {
            if (PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                ToastUtils.showShort(R.string.already_subscribed_tip);
                return;
            }

            if (ProcessThrottle.isFastClick()) return;

            purchase(5);
        });

        // The promotion detail text is shown only in sale mode and only when the detail string is
        // non-empty.
        if (isSale && promotion != null && !TextUtils.isEmpty(promotion.getDetail())) {
            TextView promoDetailView = findViewById(R.id.promo_detail_desc);
            promoDetailView.setText(promotion.getDetail());
            promoDetailView.setVisibility(View.VISIBLE);
        }
    }

    // 0 - one month
    // 1 - six months
    // 2 - one year
    // 3 - one year discount
    // 4 - one year sale (selected sku)
    // 5 - life time
    public void purchase(int skuType) {
        // Taps made while the helper reports a connection state of -1 or lower are ignored without
        // feedback.
        if (billingHelper != null && billingHelper.getConnectionState() > -1) {
            launchPurchase(skuType);
        }
    }

    public void fetchPromotion() {
        try {
            // Any exception from remote config or from JSON parsing is logged and leaves promotion
            // unchanged, so the screen falls back to the intent data.
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            remoteConfig.setConfigSettingsAsync(settings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            // The value is read right after the async settings and defaults calls are issued;
            // nothing here fetches or activates new values.
            String promotionInfo = remoteConfig.getString("promotion");
            if (!TextUtils.isEmpty(promotionInfo)) {
                promotion = new Gson().fromJson(promotionInfo, Promotion.class);
            }
        } catch (Exception e) {
            Logger.warn(e.toString());
        }
    }

    /**
     * An index outside 0 to 5 leaves skuList empty but still sends a query, as a subscription
     * since it is below 5.
     */
    private void launchPurchase(int skuType) {
        List<String> skuList = new ArrayList<>();
        switch (skuType) {
            case 0:
                skuList.add(premiumOneMonthSku);
                break;
            case 1:
                skuList.add(premiumSixMonthsSku);
                break;
            case 2:
                skuList.add(premiumOneYearSku);
                break;
            case 3:
                skuList.add(premiumOneYearDiscountSku);
                break;
            case 4:
                skuList.add(selectedSku);
                break;
            case 5:
                skuList.add(proLifetimeSku);
                break;
        }
        // Only index 5 is queried as INAPP; for example index 4 looks up selectedSku among
        // subscriptions.
        String type = skuType < 5 ? BillingClient.SkuType.SUBS:BillingClient.SkuType.INAPP;
        billingHelper.querySkuDetailsAsync(type, skuList, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.error("Unsuccessful query for type: "
                        + type + ". Error code: " + billingResult.getResponseCode());
                showErrorDialog();
            } else if (skuDetailsList != null
                    && skuDetailsList.size() > 0) {
                Logger.debug("skuDetailsList.size(): " + skuDetailsList.size());
                // Only the first returned detail is launched; an OK response with an empty or null
                // list starts no flow and shows nothing.
                billingHelper.launchBillingFlow(skuDetailsList.get(0));
            }
        });
    }

    /**
     * The preference write and the event go together, so any listener of UpgradeEvent can rely on
     * upgrade_user already being true.
     */
    private void markUserUpgraded() {
        PrefsUtil.putBoolean("upgrade_user", true);
        EventBus.getDefault().post(new UpgradeEvent());
    }

    private void showErrorDialog() {
        XDialog.Builder builder = new XDialog.Builder(this);
        builder.setTitle(R.string.billing_error_title);
        builder.setMessage(R.string.billing_error_msg);
        builder.setPositiveButton(R.string.text_ok, null);
        builder.create().show();
    }

    /**
     * Queries only the yearly SKU that matches the current mode, so the year label gets the price
     * of the product that button will buy.
     */
    private void querySubscriptions() {
        List<String> skuList = new ArrayList<>();
        skuList.add(premiumOneMonthSku);
        skuList.add(premiumSixMonthsSku);

        if (isSale) {
            skuList.add(selectedSku);
        } else if (isDiscount) {
            skuList.add(premiumOneYearDiscountSku);
        } else {
            skuList.add(premiumOneYearSku);
        }

        billingHelper.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList,
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Logger.error("Unsuccessful query for type: "
                                + BillingClient.SkuType.SUBS + ". Error code: " + billingResult.getResponseCode());
                    } else if (skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        Logger.debug("skuDetailsList" + skuDetailsList);
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String sku = skuDetails.getSku();
                            String price = skuDetails.getPrice();
                            if (premiumOneMonthSku.equals(sku)) {
                                TextView perMonthView = findViewById(R.id.per_month);
                                perMonthView.setText(getString(R.string.per_month, price));
                            } else if (premiumSixMonthsSku.equals(sku)) {
                                TextView perHalfYearView = findViewById(R.id.per_half_year);
                                perHalfYearView.setText(getString(R.string.per_half_year, price));
                            } else if (premiumOneYearSku.equals(sku)
                                    || premiumOneYearDiscountSku.equals(sku)
                                    || selectedSku.equals(sku)) {
                                // The three yearly SKUs share one label; only the one requested in
                                // this mode is returned, so there is no conflict.
                                TextView perYearView = findViewById(R.id.per_year);
                                perYearView.setText(getString(R.string.per_year, price));
                            }
                        }
                    }

                    // Runs whatever the subscription result was, so the lifetime price is still
                    // requested after a failed subscription query.
                    queryLifetimeSku();
                });
    }

    /**
     * Starts the price chain; it does nothing unless the helper exists and reports a connection
     * state above -1.
     */
    public void onBillingConnected() {
        if (billingHelper != null && billingHelper.getConnectionState() > -1) {
            querySubscriptions();
        }
    }

    private void queryLifetimeSku() {
        List<String> skuList = new ArrayList<>();
        skuList.add(proLifetimeSku);
        billingHelper.querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList,
                (billingResult, skuDetailsList) -> {
                    // The callback can arrive after the screen is closing; returning early avoids
                    // touching views or opening a dialog then.
                    if (isFinishing()) return;

                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Logger.error("Unsuccessful query for type: "
                                + BillingClient.SkuType.INAPP + ". Error code: " + billingResult.getResponseCode());
                    } else if (skuDetailsList != null
                            && skuDetailsList.size() > 0) {
                        Logger.debug("skuDetailsList" + skuDetailsList);
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if (proLifetimeSku.equals(sku)) {
                            TextView lifetimeView = findViewById(R.id.life_time_price);
                            lifetimeView.setText(getString(R.string.life_time_price, price));
                        }
                    } else {
                        // An OK response with no details shows the error dialog here, while a
                        // non-OK response only logs.
                        showErrorDialog();
                    }
                });
    }

    /**
     * SneakyThrows lets checked exceptions from the package manager and MessageDigest leave
     * onDestroy without a throws clause.
     */
    @SneakyThrows
    @Override
    public void onDestroy() {
        Logger.debug("Destroying helper.");
        if (billingHelper != null) {
            billingHelper.destroy();
        }

        // The helper is destroyed and the superclass runs before the checks, so leaving the app
        // from here happens after teardown.
        super.onDestroy();

        // integrity check: signing certificate MD5, version and application class
        Context context = App.getContext();
        // Only the first signing certificate is hashed.
        byte[] signature = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                .toByteArray();
        StringBuilder signatureMd5 = new StringBuilder();
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.reset();
        digest.update(signature);
        byte[] hash = digest.digest();
        // Each byte is masked to 0 to 255 and written as two lowercase hex digits, for example -16
        // gives "f0" and 10 gives "0a", so the 16-byte MD5 becomes 32 characters.
        for (int i = 0; i < hash.length; i++) {
            String hex = Integer.toHexString(hash[i] & 0xff);
            if (hex.length() == 1) {
                signatureMd5.append("0");
            }
            signatureMd5.append(hex);
        }

        PackageInfo packageInfo = App.getContext().getPackageManager()
                .getPackageInfo(App.getContext().getPackageName(), 0);
        String versionName = packageInfo.versionName;
        // A versionCode other than 62 leads to openStorePageAndExit, and its System.exit means the
        // later checks are never reached.
        if (62 != packageInfo.versionCode) {
            openStorePageAndExit(context);
        }
        // Each encoded constant decodes to two fields joined by "|"; only the second field is
        // compared, here against versionName.
        if (!new String(Base64.decode("LTkxNDY0MDc1NnwyLjMuMTI=", Base64.DEFAULT)).split("\\|")[1].equals(versionName)) {
            openStorePageAndExit(context);
        }
        // Compares against the class name of the application context object, so a different
        // Application subclass fails this check.
        if (!new String(Base64.decode("MTA5MjQ1OTI1NnxyZWxheC5zbGVlcC5yZWxheGF0aW9uLnNsZWVwaW5nc291bmRzLkFwcA==",
                Base64.DEFAULT)).split("\\|")[1].equals(App.getContext().getClass().getName())) {
            openStorePageAndExit(context);
        }
        // Compares the second field against the 32-character hex digest built above.
        if (!new String(Base64.decode("LTEyMzE5MTIzOTR8Nzc2OGI0ODdmMGQzMWQ4OWMzODZjZGM1YmJmNzBjM2Q=", Base64.DEFAULT))
                .split("\\|")[1].equals(signatureMd5.toString())) {
            openStorePageAndExit(context);
        }
    }

    /**
     * The target URI is the second "|"-separated field of the decoded constant, opened with a VIEW
     * intent.
     */
    private void openStorePageAndExit(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(new String(Base64.decode("LTE1NjI0MTI1MDZ8aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPXJlbGF4LnNsZWVwLnJlbGF4YXRpb24uc2xlZXBpbmdzb3VuZHM=",
                Base64.DEFAULT)).split("\\|")[1]));
        context.startActivity(intent);
        // Ends the whole process with status 9 right after starting the intent, so no code after
        // the failed check runs.
        System.exit(9);
    }

    /**
     * Adds nothing beyond the superclass; prices are not refreshed on resume, only through
     * onBillingConnected.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
