/*
 * Hosts the app's three-tab main screen and runs the monetisation prompts around it. onCreate
 * registers for events, loads remote config, and picks at most one startup prompt: rate advice, a
 * launch-milestone upsell, or a remote promotion two seconds later. It also syncs purchases and
 * requests audio focus. The boolean fields isPromoPending and isOfferDialogShowing are shared by
 * the dialog methods so that a promotion never opens over an upsell or another promotion. Purchase
 * changes post AdStateChangedEvent, whose handler recreates the activity so ads and layout are
 * rebuilt for the new account state.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.Promotion;

import securityguard.core.SecurityGuard;

import processguard.core.ProcessGuard;

import unnamed.AccountChangedEvent;
import unnamed.ActivityChecker;
import unnamed.ActivityMainBinding;
import unnamed.AdClickTracker;
import unnamed.AppUtils;
import unnamed.BaseFragmentAdapter;
import unnamed.BillingHelper;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import unnamed.AdStateChangedEvent;
import unnamed.CustomSoundEvent;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;
import com.lxj.xpopup.core.BasePopupView;
import org.greenrobot.eventbus.EventBus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import relax.sleep.relaxation.sleepingsounds.utils.ProcessThrottle;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.MainSoundFragment;
import unnamed.MoreFragment;
import unnamed.PlayEvent;
import unnamed.PrefKeys;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.ResumeEvent;
import unnamed.ScreenOffEvent;
import relax.sleep.relaxation.sleepingsounds.utils.ServiceLauncher;
import unnamed.SoundFragment;
import org.greenrobot.eventbus.Subscribe;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import unnamed.VolumeEvent;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements BottomNavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Set only by onPageSelected to the menu entry that matches the current ViewPager page.
     */
    private MenuItem selectedMenuItem;
    BottomNavigationView bottomNavigation;
    ViewPager viewPager;
    /**
     * Star count chosen in the rate dialog; reset to 0 each time the dialog opens, and 0 means no
     * star has been tapped yet.
     */
    private int rateStars;
    private XDialog ratingDialog;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * True from the moment a promotion dialog is shown until it is dismissed; blocks further
     * promotion attempts in that window.
     */
    private boolean isPromoPending;
    /**
     * True while the upgrade offer or join-premium dialog is open; promotion display is suppressed
     * while it is set.
     */
    private boolean isOfferDialogShowing;
    private BillingHelper billingHelper;
    /**
     * Must be assigned before MainPagerAdapter is constructed, because the adapter copies this
     * reference into its fragment array at construction.
     */
    private MainSoundFragment homeFragment;
    public static boolean isHomePressed = false;
    /**
     * Static flags are shared by every instance and survive recreate(); none of them is assigned
     * in this class.
     */
    public static boolean isPremiumUser = false;
    public static boolean isAppExiting = false;
    /**
     * Static so that a promotion parsed before recreate() is still available to the new instance.
     */
    private static Promotion promotion;

    public static boolean isBackDisabled = false;

    private boolean isAppLovinInitialized = false;
    /**
     * Converts the system screen-off broadcast into a ScreenOffEvent on the EventBus; registered
     * in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Logger.d("A_S_OFF");
                EventBus.getDefault().post(new ScreenOffEvent());
            }
        }
    };

    private void onPromotionDismissed(XDialog dialog) {
        isPromoPending = false;
    }

    private void onPromotionUnlockClicked(BasePopupView popup, int which) {
        // The current promotion travels with the intent so the upgrade screen can show its sale
        // terms.
        Intent upgrade = new Intent(this, PremiumUpgradeActivity.class);
        upgrade.putExtra("extra_sale", true);
        upgrade.putExtra("extra_promotion", promotion);
        startActivity(upgrade);
    }

    /**
     * The five star listeners each capture all five ImageViews so that any tap can repaint the
     * whole row.
     */
    private View createRateDialogView() {
        View root = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        ImageView star1 = root.findViewById(R.id.star_iv1);
        ImageView star2 = root.findViewById(R.id.star_iv2);
        ImageView star3 = root.findViewById(R.id.star_iv3);
        ImageView star4 = root.findViewById(R.id.star_iv4);
        ImageView star5 = root.findViewById(R.id.star_iv5);
        star1.setOnClickListener(v -> onStar1Selected(star1, star2, star3, star4, star5, v));
        star2.setOnClickListener(v -> onStar2Selected(star1, star2, star3, star4, star5, v));
        star3.setOnClickListener(v -> onStar3Selected(star1, star2, star3, star4, star5, v));
        star4.setOnClickListener(v -> onStar4Selected(star1, star2, star3, star4, star5, v));
        star5.setOnClickListener(v -> onStar5Selected(star1, star2, star3, star4, star5, v));
        return root;
    }

    private void initBillingHelper() {

        // Once premium has been stored as true, no billing client is created, so a stored lifetime
        // purchase is never re-checked or revoked here.
        boolean premiumSynced = PrefsUtil.getBoolean(PrefKeys.PREMIUM, false);
        if (premiumSynced) {
            return;
        }
        billingHelper = new BillingHelper(this, new BillingHelper.Listener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.d("purchases: " + purchases);

                // isVip becomes true if any purchase is in the PURCHASED state; valid additionally
                // requires such a purchase to carry the lifetime SKU. The inner break leaves only
                // the SKU loop, so later purchases are still scanned.
                boolean isVip = false;
                boolean valid = false;
                // be sure the state of purchases is ON,
                // so users who are cancelled aren't taken into account
                for (Purchase purchase : purchases) {
                    if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                        isVip = true;
                        for (String sku : purchase.getSkus()) {
                            if (PremiumUpgradeActivity.proLifetimeSku.equals(sku)) {
                                valid = true;
                                break;
                            }

                        }
                    }
                }
                Logger.i("isVip: " + isVip);

                // First purchase seen for a non-upgraded user: premium is stored only for the
                // lifetime SKU, but the upgrade flag is set and AdStateChangedEvent is posted
                // either way.
                if (isVip && !PrefsUtil.getBoolean("upgrade_user", false)) {
                    if (valid) {
                        PrefsUtil.putBoolean(PrefKeys.PREMIUM, true);
                    }
                    setUpgradeUserFlag();
                }
                else if (isVip && valid && !PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
                    PrefsUtil.putBoolean(PrefKeys.PREMIUM, true);
                    setUpgradeUserFlag();
                }
                else if (!isVip && PrefsUtil.getBoolean("upgrade_user", false)) {
                    PrefsUtil.putBoolean("upgrade_user", false);
                    PrefsUtil.putBoolean(PrefKeys.PREMIUM, false);
                    EventBus.getDefault().post(new AccountChangedEvent());
                }
            }

            @Override
            public void onError() {
                Logger.logBillingError();
            }
        });
    }

    private void goToHomeScreen() {
        try {
            // Sends the task to the background instead of finishing the activity, so its state and
            // any playback started from it are kept.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRemoteConfig() {
        // The result arrives asynchronously in onRemoteConfigFetched; this call only starts the
        // fetch.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this::onRemoteConfigFetched);
    }

    /**
     * measureRate decides whether Cancel counts toward RATE_CANCEL_COUNT, which
     * shouldShowRateAdvice uses to stop asking after repeated refusals.
     */
    private void showRateDialog(boolean measureRate) {
        // Resets the selection so that confirming without a star tap cannot reuse an earlier
        // rating.
        rateStars = 0;
        View v = createRateDialogView();
        ratingDialog = new XDialog.Builder(this)
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_us_msg)
                .setCustomView(v)
                .setPositiveButton(R.string.to_rate, this::onRateConfirmed)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (measureRate) {
                        int cancelCount = PrefsUtil.getInt(PrefKeys.RATE_CANCEL_COUNT, 0);
                        PrefsUtil.putInt(PrefKeys.RATE_CANCEL_COUNT, cancelCount + 1);
                    }
                })
                .setNeutralButton(R.string.advice, this::onRateAdvice)
                .build();
        ratingDialog.show();
        // The positive button is disabled shortly after show(); it stays unusable until a star
        // handler re-enables it.
        new Handler().postDelayed(this::disablePositiveButton, 200);
    }

    /**
     * Because this returns false, onCreate always goes on to evaluate shouldShowRateAdvice.
     */
    private boolean isRatePromptEnabled() {
        return false;
    }

    private void scheduleUpgradeOffer() {
        new Handler().postDelayed(this::showUpgradeOffer, 500);
    }

    /**
     * Picks at most one upsell by launch count, and only while ads are shown. Example: count 5
     * gives the join-premium dialog, 10 to 12 give the upgrade offer, 30 and above give the offer
     * once, and 6 to 9 or 13 to 29 give nothing. A promotion flagged "1" suppresses the first two
     * cases.
     */
    private void handleLaunchMilestones() {
        boolean showAds = AdClickTracker.shouldShowAds();
        int launchTimes = PrefsUtil.getInt(PrefKeys.LAUNCH_COUNT, 0);
        Logger.d("launchTimes: " + launchTimes);
        if (!showAds || launchTimes <= 4) {
            return;
        }
        if (launchTimes == 5 && !(promotion != null && "1".equals(promotion.getFlag()))) {
            new Handler().postDelayed(this::showJoinPremiumDialog, 500);
            return;
        }
        if (launchTimes >= 10 && launchTimes < 13
                && !(promotion != null && "1".equals(promotion.getFlag()))
                && !PrefsUtil.getBoolean(PrefKeys.PROMO_SHOWN, false)) {
            scheduleUpgradeOffer();
            return;
        }
        if (launchTimes >= 30 && !PrefsUtil.getBoolean(PrefKeys.PROMO_SHOWN, false)) {
            // The flag is written before the delayed dialog appears, so the 30+ offer is shown at
            // most once even if the user never dismisses it.
            PrefsUtil.putBoolean(PrefKeys.PROMO_SHOWN, true);
            scheduleUpgradeOffer();
        }
    }

    private void registerScreenOffReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);
    }

    /**
     * Returns true only when showPromotion was reached; showPromotion can still decide to show
     * nothing.
     */
    private boolean maybeShowPromotion() {
        if (promotion != null && "1".equals(promotion.getFlag())) {
            // Promotions are never shown to a user already flagged as upgraded.
            if (PrefsUtil.getBoolean("upgrade_user", false)) {
                return false;
            }
            int latestPromoId = PrefsUtil.getInt(PrefKeys.PROMO_ID, 0);
            // A promotion with a higher id than the stored one clears the never-show choice.
            // Example: stored id 3, new id 4, so 4 is stored and the promotion can appear again
            // even if the user chose never-show for 3.
            if (promotion.getId() > latestPromoId) {
                PrefsUtil.putInt(PrefKeys.PROMO_ID, promotion.getId());
                PrefsUtil.putBoolean(PrefKeys.PROMO_NEVER_SHOW, false);
            }
            if (PrefsUtil.getBoolean(PrefKeys.PROMO_NEVER_SHOW, false)) {
                return false;
            }
            showPromotion(promotion);
            return true;
        }
        return false;
    }

    private void setUpgradeUserFlag() {
        PrefsUtil.putBoolean("upgrade_user", true);
        EventBus.getDefault().post(new AdStateChangedEvent());
    }

    /**
     * Opens the rate prompt 500 ms later and returns true when all gates pass, which makes
     * onCreate skip the launch milestones and promotion. The throttle window grows with refusals:
     * with 2 cancels, 30 is passed; with 0 cancels, 0 is passed.
     */
    private boolean shouldShowRateAdvice() {
        int cancelCount = PrefsUtil.getInt(PrefKeys.RATE_CANCEL_COUNT, 0);
        if (!PrefsUtil.getBoolean(PrefKeys.RATED, false)
                && cancelCount <= 2
                && ActivityChecker.isAppForeground()
                && getDaysSinceFirstLaunch() >= 3
                && ProcessThrottle.isProcessTimeAvailable(PrefKeys.RATE_ADVICE_TIME, 15 * cancelCount)) {
            new Handler().postDelayed(this::showRatePromptNow, 500);
            return true;
        }
        return false;
    }

    private void disablePositiveButton() {
        try {
            // Wrapped in try because the delayed call can run after the dialog has been torn down.
            ratingDialog.getButton(-1).setClickable(false);
            ratingDialog.getButton(-1).setAlpha(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPromotion(Promotion p) {
        if (p == null || isFinishing()) {
            return;
        }

        long installTime = PrefsUtil.getLong(PrefKeys.INSTALL_TIME, 0L);
        // Whole hours since install, truncated. Example: 90 minutes gives 1, so the dialog may
        // show; 59 minutes gives 0, so it never shows in the first hour.
        long diffHours = (System.currentTimeMillis() - installTime) / 3600000L;
        if (diffHours > 0 && ProcessThrottle.isProcessTimeAvailable("latest_showed_promotion", 1.0F)) {

            XDialog.Builder dialogBuilder = new XDialog.Builder(this)
                    .setTitle(TextUtils.isEmpty(p.getSubject()) ? getString(R.string.limited_offer) : p.getSubject())
                    .setMessage(TextUtils.isEmpty(p.getMessage()) ? getString(R.string.lifetime_access_offer) : p.getMessage());
            String linkText = TextUtils.isEmpty(p.getClick()) ? getString(R.string.unlock_button) : p.getClick();
            dialogBuilder.setPositiveButton(linkText, this::onPromotionUnlockClicked)
                    .setNegativeButton(R.string.cancel, null)
                    .setNeutralButton(R.string.never_show, (dialog1, which) ->
                            PrefsUtil.putBoolean(PrefKeys.PROMO_NEVER_SHOW, true))
                    .setOnDismissListener(this::onPromotionDismissed)
                    .build()
                    .show();
            // Marked pending only after show(); onPromotionDismissed clears it again.
            isPromoPending = true;
            // Push the launch count past the launch-milestone prompts
            PrefsUtil.putInt(PrefKeys.LAUNCH_COUNT, 31);
            // Together with the count of 31, this makes handleLaunchMilestones skip every
            // milestone upsell on later launches.
            PrefsUtil.putBoolean(PrefKeys.PROMO_SHOWN, true);
        }

    }

    /**
     * Choosing feedback counts as rated, so shouldShowRateAdvice stops asking.
     */
    private void onRateAdvice(BasePopupView dialog, int which) {
        AppUtils.sendFeedbackEmail(this);
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
    }

    private void onRateConfirmed(BasePopupView dialog, int which) {
        // Five stars sends the user to rate the app; any lower rating only shows a short progress
        // spinner and then a thank-you toast inside the app.
        if (rateStars == 5) {
            AppUtils.rateApp(this, false);
            ToastUtils.show(getString(R.string.thanks_five_star));
        } else {
            showProgress(getString(R.string.please_wait));
            new Handler().postDelayed(this::onRateSubmitted, 500);
        }
    }

    private void onRateSubmitted() {
        hideProgress();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        Toast.makeText(this, getString(R.string.thank_feedback), Toast.LENGTH_SHORT).show();
    }

    private void onDiscountClicked(BasePopupView dialog, int which) {
        Intent upgrade = new Intent(this, PremiumUpgradeActivity.class);
        upgrade.putExtra("extra_discount", true);
        startActivity(upgrade);
    }

    /**
     * Skips when the activity is finishing or a rate dialog is open, so the two prompts never
     * stack.
     */
    private void showUpgradeOffer() {
        if (isFinishing()) {
            return;
        }
        if (ratingDialog != null && ratingDialog.isShow()) {
            return;
        }
        isOfferDialogShowing = true;

        new XDialog.Builder(this)
                .setTitle(getString(R.string.limited_offer))
                .setMessage(getString(R.string.lifetime_access_offer))
                .setPositiveButton(R.string.unlock_button, this::onDiscountClicked)
                .setNegativeButton(R.string.not_now, null)
                .setNeutralButton(getString(R.string.never_show), (dialog1, which) ->
                        PrefsUtil.putBoolean(PrefKeys.PROMO_SHOWN, true))
                .setOnDismissListener(this::onUpgradeDismissed)
                .build()
                .show();
    }

    private void onUpgradeDismissed(XDialog dialog) {
        isOfferDialogShowing = false;
    }

    /**
     * Runs two seconds after onCreate; does nothing while an upsell or a promotion is open.
     * Exceptions are swallowed so that a malformed promotion cannot crash startup.
     */
    private void tryShowPromotion() {
        if (!isOfferDialogShowing) {
            try {
                if (!isPromoPending) {
                    maybeShowPromotion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Five stars needs no confirmation: the dialog is dismissed and the rating flow starts
     * immediately, unlike one to four stars, which wait for the positive button.
     */
    private void onStar5Selected(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View v) {
        rateStars = 5;
        star1.setImageResource(R.mipmap.ic_star_yellow);
        star2.setImageResource(R.mipmap.ic_star_yellow);
        star3.setImageResource(R.mipmap.ic_star_yellow);
        star4.setImageResource(R.mipmap.ic_star_yellow);
        star5.setImageResource(R.mipmap.ic_star_yellow);
        ratingDialog.getButton(-1).setClickable(true);
        ratingDialog.getButton(-1).setAlpha(1f);
        ratingDialog.dismiss();
        AppUtils.rateApp(this, false);
        ToastUtils.show(getString(R.string.thanks_five_star));
    }

    /**
     * Fills stars one to four and clears star five; the positive button must still be pressed to
     * submit.
     */
    private void onStar4Selected(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View v) {
        rateStars = 4;
        star1.setImageResource(R.mipmap.ic_star_yellow);
        star2.setImageResource(R.mipmap.ic_star_yellow);
        star3.setImageResource(R.mipmap.ic_star_yellow);
        star4.setImageResource(R.mipmap.ic_star_yellow);
        star5.setImageResource(R.mipmap.ic_star);
        ratingDialog.getButton(-1).setClickable(true);
        ratingDialog.getButton(-1).setAlpha(1f);
    }

    private void onStar3Selected(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View v) {
        rateStars = 3;
        star1.setImageResource(R.mipmap.ic_star_yellow);
        star2.setImageResource(R.mipmap.ic_star_yellow);
        star3.setImageResource(R.mipmap.ic_star_yellow);
        star4.setImageResource(R.mipmap.ic_star);
        star5.setImageResource(R.mipmap.ic_star);
        ratingDialog.getButton(-1).setClickable(true);
        ratingDialog.getButton(-1).setAlpha(1f);
    }

    private void onStar2Selected(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View v) {
        rateStars = 2;
        star1.setImageResource(R.mipmap.ic_star_yellow);
        star2.setImageResource(R.mipmap.ic_star_yellow);
        star3.setImageResource(R.mipmap.ic_star);
        star4.setImageResource(R.mipmap.ic_star);
        star5.setImageResource(R.mipmap.ic_star);
        ratingDialog.getButton(-1).setClickable(true);
        ratingDialog.getButton(-1).setAlpha(1f);

    }

    private void onStar1Selected(ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, View v) {
        rateStars = 1;
        star1.setImageResource(R.mipmap.ic_star_yellow);
        star2.setImageResource(R.mipmap.ic_star);
        star3.setImageResource(R.mipmap.ic_star);
        star4.setImageResource(R.mipmap.ic_star);
        star5.setImageResource(R.mipmap.ic_star);
        ratingDialog.getButton(-1).setClickable(true);
        ratingDialog.getButton(-1).setAlpha(1f);

    }

    /**
     * Acts only when the fetch activated new values. A fetched promotion replaces the static
     * field, but it is shown only if no promotion or upsell dialog is currently open.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
        try {
            if (task.isSuccessful()) {
                boolean updated = task.getResult();
                Logger.i("Config params updated: " + updated);
                if (updated) {
                    String promotionJson = remoteConfig.getString("promotion");
                    Logger.i("Fetch, mPromotion:" + promotionJson);
                    if (!TextUtils.isEmpty(promotionJson)) {
                        Gson gson = new Gson();
                        promotion = gson.fromJson(promotionJson, Promotion.class);
                        if (isPromoPending) {
                            return;
                        }
                        if (isOfferDialogShowing) {
                            return;
                        }
                        // The completion listener may not run on the main thread, and
                        // maybeShowPromotion builds a dialog.
                        runOnUiThread(this::maybeShowPromotion);
                    }
                }
            } else {
                Logger.w("Fetch failed");
            }
        } catch (Exception t) {
            Logger.e(t.toString());
        }
    }

    /**
     * Shown at launch count 5; sets isOfferDialogShowing so a delayed promotion cannot open over
     * it.
     */
    private void showJoinPremiumDialog() {
        if (isFinishing()) {
            return;
        }
        if (ratingDialog != null && ratingDialog.isShow()) {
            return;
        }
        isOfferDialogShowing = true;
        XDialog dialog = new XDialog.Builder(this)
                .setTitle(getString(R.string.join_premium))
                .setMessage(getString(R.string.join_premium_msg))
                .setPositiveButton(getString(R.string.update_to_premium), this::onUpdatePremiumClicked)
                .setNegativeButton(getString(R.string.not_now), null)
                .setOnDismissListener(this::onJoinPremiumDismissed)
                .build();
        dialog.show();

    }

    private void onJoinPremiumDismissed(XDialog dialog) {
        isOfferDialogShowing = false;
    }

    private void onUpdatePremiumClicked(BasePopupView dialog, int which) {
        startActivity(PremiumUpgradeActivity.class);
    }

    private void showRatePromptNow() {
        showRateDialog(true);
    }

    /**
     * Reads the promotion right after starting the fetch, so at this point it comes from
     * earlier-activated values or defaults; a newer value can replace it later in
     * onRemoteConfigFetched. A one-hour minimum fetch interval limits how often the server is
     * queried.
     */
    public void initRemoteConfig() {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L).build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            fetchRemoteConfig();
            String promotionJson = remoteConfig.getString("promotion");
            if (!TextUtils.isEmpty(promotionJson)) {
                Gson gson = new Gson();
                promotion = gson.fromJson(promotionJson, Promotion.class);
            }
        } catch (Exception t) {
            Logger.e(t.toString());
        }
    }

    /**
     * Runs only while ads are shown. When initialization finishes it loads the banner, then one
     * second later asks the home fragment to open its sound with an ad. Failures are logged rather
     * than thrown.
     */
    public void initAppLovinSdk() {
        if (!AdClickTracker.shouldShowAds()) {
            return;
        }
        try {
            String sdkKey = "YOUR_APPLOVIN_SDK_KEY";
            AppLovinSdkInitializationConfiguration initConfig =
                    AppLovinSdkInitializationConfiguration.builder(sdkKey)
                            .setMediationProvider("max")
                            .build();

            AppLovinSdkSettings setting = AppLovinSdk.getInstance(this).getSettings();
            setting.setMuted(true);
            setting.setVerboseLogging(false);
            AppLovinSdk.getInstance(this).initialize(initConfig, config -> {
                Logger.d("onInitializationFinished");
                isAppLovinInitialized = true;
                loadBannerAd();
                new Handler().postDelayed(() -> {
                    try {
                        homeFragment.openMainSoundWithAd();
                    } catch (Exception e) {
                        Logger.e(e.toString());
                    }
                }, 1000);
            });
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Whole days since install, truncated. Example: 3.5 days is 302,400,000 ms, divided by
     * 86,400,000 gives 3. If the clock reads earlier than the stored install time, the install
     * time is reset to now and 0 is returned.
     */
    public long getDaysSinceFirstLaunch() {
        long installTime = PrefsUtil.getLong(PrefKeys.INSTALL_TIME, 0L);
        long delta = System.currentTimeMillis() - installTime;
        if (delta < 0) {
            PrefsUtil.putLong(PrefKeys.INSTALL_TIME, System.currentTimeMillis());
            delta = 0;
        }
        return delta / (24 * 60 * 60 * 1000L);
    }

    public void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // Turn off the menu view's shifting mode through reflection
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomnavigationview);
        disableShiftMode(bottomNavigation);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        viewPager.addOnPageChangeListener(this);
        bottomNavigation.setSelectedItemId(R.id.tab_one);
        homeFragment = new MainSoundFragment();
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        initAppLovinSdk();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Tab-to-page mapping must mirror the adapter's fragment order and onPageSelected's menu
        // indexing.
        switch (item.getItemId()) {
            case R.id.tab_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_two:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_three:
                viewPager.setCurrentItem(2);
                break;
        }
        // Returning false leaves the checked state to onPageSelected, which marks the menu item
        // once the page changes.
        return false;
    }

    @Override
    public void onBackPressed() {
        // In these cases Back moves the task to the background instead of destroying the activity.
        if (isBackDisabled || isPremiumUser || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            goToHomeScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ProcessGuard.process(this);
        SecurityGuard.init(this);
        super.onCreate(savedInstanceState);
        // Registered before anything else in onCreate can post, so this activity receives its own
        // AdStateChangedEvent and CustomSoundEvent.
        EventBus.getDefault().register(this);
        registerScreenOffReceiver();
        // Upgraded users skip remote config and the delayed promotion entirely.
        boolean userUpgraded = PrefsUtil.getBoolean("upgrade_user", false);
        if (!userUpgraded) {
            initRemoteConfig();
        }

        // Only one startup prompt path runs: if the rate advice is scheduled, the milestone
        // upsells and the promotion are skipped for this launch.
        if (!isRatePromptEnabled() && !shouldShowRateAdvice()) {
            handleLaunchMilestones();
            if (!userUpgraded) {
                new Handler().postDelayed(this::tryShowPromotion, 2000);
            }
        }
        initBillingHelper();
        android.media.AudioManager am = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus changes are translated into EventBus events that other playback code handles: a
        // transient loss posts VolumeEvent, and regaining focus posts ResumeEvent.
        am.requestAudioFocus(focusChange -> {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            EventBus.getDefault().post(new VolumeEvent());
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            //停止播放
                            EventBus.getDefault().post(new PlayEvent());
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            EventBus.getDefault().post(new ResumeEvent());
                            break;
                    }
                },
                //指定音乐流（音频类型）
                AudioManager.STREAM_MUSIC,
                //指定音频焦点的持续时间
                AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected void onDestroy() {
        Logger.d("Destroying helper.");
        // billingHelper is null when premium was already stored, because initBillingHelper then
        // returns early.
        if (billingHelper != null) {
            billingHelper.destroy();
        }

        super.onDestroy();
        // Unregistering pairs with the registrations in onCreate; the foreground service is
        // stopped so it does not outlive the activity.
        unregisterReceiver(screenOffReceiver);
        EventBus.getDefault().unregister(this);
        ServiceLauncher.stopForegroundService(this);
    }

    @Subscribe()
    public void onEvent(CustomSoundEvent e) {
        // Switches to the first page when a custom sound is chosen elsewhere.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes page positions match the bottom menu item order, indexes 0 to 2.
        selectedMenuItem = bottomNavigation.getMenu().getItem(position);
        selectedMenuItem.setChecked(true);
    }

    @Subscribe()
    public void onEvent(AdStateChangedEvent e) {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.stopAutoRefresh();
            bannerAdView.destroy();
        }
        if (isPremiumUser) {
            isHomePressed = true;
        }
        recreate();
    }

    class MainPagerAdapter extends BaseFragmentAdapter {
        /**
         * The array is built once per adapter, so the home page is always the instance held in
         * homeFragment and the other two are created with the adapter.
         */
        private Fragment[] fragments = {homeFragment, new SoundFragment(), new MoreFragment()};

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Fixed at three to match the array length and the three bottom-navigation tabs.
            return 3;
        }
    }
}
