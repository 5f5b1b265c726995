/*
 * Drives a settings-style screen whose rows, wired in initViews, open a rate dialog, feedback and
 * translation emails, sharing, FAQ and app-list screens, the premium upgrade page, subscription
 * management and the app or device settings. The rate flow keeps the chosen star count in the
 * rating field: showRateDialog resets it, the star listeners built by createRateDialogView set it
 * and re-enable the submit button, and onRateSubmitted branches on it. Premium state is read from
 * PrefsUtil when the views are set up, and again in the EventBus handlers, which are registered
 * from onCreate until onDestroy.
 */
package unnamed;

import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.FaqActivity;
import relax.sleep.relaxation.sleepingsounds.activity.MoreAppsActivity;
import relax.sleep.relaxation.sleepingsounds.activity.PremiumUpgradeActivity;

public class MoreFragment extends BaseFragment {

    /**
     * The rate dialog shown most recently; each showRateDialog call replaces it, and the star
     * setters and disablePositiveButton act on whichever instance it holds.
     */
    private XDialog rateDialog;
    private View premium_account_tv;
    /**
     * Stars chosen in the open rate dialog: 0 until a star is tapped, then 1 to 5.
     */
    private int rating;
    private TextView premium_tv;

    /**
     * fromDialog only changes the negative button: when true, cancelling raises the stored
     * RATE_COUNT by one, so 2 becomes 3. This screen's own rows pass false, and their cancel
     * stores nothing.
     */
    private void showRateDialog(boolean fromDialog) {
        // Reset so that a rating from an earlier dialog cannot carry over into the submit branch.
        rating = 0;
        final View dialogView = createRateDialogView();
        rateDialog = new XDialog.Builder(getActivity())
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_us_msg)
                .setCustomView(dialogView)
                .setPositiveButton(R.string.to_rate, this::onRateSubmitted)
                .setNegativeButton(R.string.cancel, (v, i) -> {
                    if (fromDialog) {
                        int count = PrefsUtil.getInt(PrefKeys.RATE_COUNT, 0);
                        PrefsUtil.putInt(PrefKeys.RATE_COUNT, ++count);
                    }
                })
                .setNeutralButton(R.string.advice, this::onAdviceClick)
                .build();
        // The disable below runs from a 200 ms delayed post after show, so it acts on the buttons
        // of the dialog that is now showing.
        rateDialog.show();
        // The positive button stays disabled until a star is chosen
        new Handler().postDelayed(this::disablePositiveButton, 200);
    }

    private void disablePositiveButton() {
        // If the button cannot be fetched, the error is only printed and the submit button stays
        // enabled.
        try {
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
            rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The neutral button sends the feedback email and marks the app as rated, the same flag the
     * low-rating path sets.
     */
    private void onAdviceClick(BasePopupView dialogAction, int which) {
        AppUtils.sendFeedbackEmail(getActivity());
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
    }

    /**
     * Any rating other than 5, for example 3, shows a loading dialog and, 500 ms later, the thanks
     * toast from showFeedbackThanks. A rating of 5 goes to rateApp instead.
     */
    private void onRateSubmitted(BasePopupView dialogAction, int which) {
        if (rating != 5) {
            showLoadingDialog(getString(R.string.please_wait));
            new Handler().postDelayed(this::showFeedbackThanks, 500);
        } else {
            AppUtils.rateApp(getActivity(), false);
            ToastUtils.showShort(getString(R.string.thanks_five_star));
        }
    }

    /**
     * RATED is set after the delay; the thanks is shown only while the fragment is still attached.
     */
    private void showFeedbackThanks() {
        // Dismissal and the flag come before the attach check, so both happen even after the
        // fragment is detached; only the toast is skipped.
        dismissLoadingDialog();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        if (!isAdded()) return;
        Toast.makeText(getActivity(), getString(R.string.thank_feedback), Toast.LENGTH_SHORT).show();
    }

    private void showCreditsDialog(View view) {
        View v = getLayoutInflater().inflate(R.layout.dialog_custom_volunteers, null);
        new XDialog.Builder(getActivity())
                .setTitle(R.string.credit)
                .setCustomView(v)
                .setPositiveButton(R.string.sure, null)
                .build().show();
    }

    private void onHelpTranslateClick(View view) {
        AppUtils.sendTranslationEmail(getActivity());
    }

    private void onShareClick(View view) {
        shareApp();
    }

    /**
     * The premium check repeats here because initViews attaches this listener only to users who
     * were free at setup, and premium can become true later.
     */
    private void onUpgradeClick(View view) {
        if (PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
            ToastUtils.showShort(R.string.already_premium_lifetime);
        } else {
            // Returns early when the host activity is no longer usable, so no intent is built from
            // it.
            if (ActivityChecker.isInvalid(getActivity())) {
                return;
            }
            Intent intent = new Intent(getActivity(), PremiumUpgradeActivity.class);
            startActivity(intent);
        }
    }

    private void onMoreAppsClick(View view) {
        Intent intent = new Intent(getActivity(), MoreAppsActivity.class);
        startActivity(intent);
    }

    private void onFeedbackClick(View view) {
        AppUtils.sendFeedbackEmail(getActivity());
    }

    private void onRateUsClick(View view) {
        showRateDialog(false);
    }

    private void onPlaybackStopsClick(View view) {
        new XDialog.Builder(getActivity())
                .setTitle(R.string.battery_optimization)
                .setMessage(R.string.battery_optimization_msg)
                .setPositiveButton(R.string.go_to_settings, this::openAppSettings)
                .build().show();
    }

    /**
     * Opens this app's own details page through a package: URI. Any failure, such as no activity
     * handling it, falls back to the general settings screen.
     */
    private void openAppSettings(BasePopupView action, int i) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            getActivity().startActivity(intent);
        } catch (Exception e) {
            openSettings();
        }
    }

    /**
     * Opens the store's subscription page. If no app can handle the link, the error is logged and
     * a fixed English toast is shown.
     */
    private void openSubscriptions(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        } catch (ActivityNotFoundException e) {
            Logger.e(e.toString());
            ToastUtils.showShort("Failed to open, please go to Google Play -> Subscriptions");
        }
    }

    private void onFaqClick(View view) {
        Intent intent = new Intent(getActivity(), FaqActivity.class);
        startActivity(intent);
    }

    private void onRateGroupClick(View view) {
        showRateDialog(false);
    }

    private void onPrivacyPolicyClick(View view) {
        AppUtils.openUrl(getActivity(), "https://www.vendor-site.example/privacy_policy.html");
    }

    /**
     * Unlike the lower setters, five stars completes the rating at once: it dismisses the dialog
     * and calls rateApp without waiting for the submit button.
     */
    private void setFiveStars(ImageView starIcon1, final ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5, View v) {
        rating = 5;
        starIcon1.setImageResource(R.mipmap.ic_star_yellow);
        starIcon2.setImageResource(R.mipmap.ic_star_yellow);
        starIcon3.setImageResource(R.mipmap.ic_star_yellow);
        starIcon4.setImageResource(R.mipmap.ic_star_yellow);
        starIcon5.setImageResource(R.mipmap.ic_star_yellow);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
        rateDialog.dismiss();
        AppUtils.rateApp(getActivity(), false);
        ToastUtils.showShort(getString(R.string.thanks_five_star));
    }

    /**
     * Lights stars 1–4, greys star 5 and re-enables submit; nothing further happens until submit
     * is pressed.
     */
    private void setFourStars(ImageView starIcon1, final ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5, View v) {
        rating = 4;
        starIcon1.setImageResource(R.mipmap.ic_star_yellow);
        starIcon2.setImageResource(R.mipmap.ic_star_yellow);
        starIcon3.setImageResource(R.mipmap.ic_star_yellow);
        starIcon4.setImageResource(R.mipmap.ic_star_yellow);
        starIcon5.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    /**
     * Same pattern for three: stars 1–3 lit, 4–5 grey, submit enabled.
     */
    private void setThreeStars(ImageView starIcon1, final ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5, View v) {
        rating = 3;
        starIcon1.setImageResource(R.mipmap.ic_star_yellow);
        starIcon2.setImageResource(R.mipmap.ic_star_yellow);
        starIcon3.setImageResource(R.mipmap.ic_star_yellow);
        starIcon4.setImageResource(R.mipmap.ic_star);
        starIcon5.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    /**
     * Same pattern for two: stars 1–2 lit, 3–5 grey, submit enabled.
     */
    private void setTwoStars(ImageView starIcon1, final ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5, View v) {
        rating = 2;
        starIcon1.setImageResource(R.mipmap.ic_star_yellow);
        starIcon2.setImageResource(R.mipmap.ic_star_yellow);
        starIcon3.setImageResource(R.mipmap.ic_star);
        starIcon4.setImageResource(R.mipmap.ic_star);
        starIcon5.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    /**
     * Lights only the first star; a later submit takes the feedback path because the rating is not
     * 5.
     */
    private void setOneStar(ImageView starIcon1, final ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5, View v) {
        rating = 1;
        starIcon1.setImageResource(R.mipmap.ic_star_yellow);
        starIcon2.setImageResource(R.mipmap.ic_star);
        starIcon3.setImageResource(R.mipmap.ic_star);
        starIcon4.setImageResource(R.mipmap.ic_star);
        starIcon5.setImageResource(R.mipmap.ic_star);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1f);
    }

    /**
     * Inflates the star row and binds each star to its setter. Every listener gets all five views
     * so that each setter can repaint the whole row.
     */
    private View createRateDialogView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        final ImageView star1 = view.findViewById(R.id.star_iv1);
        final ImageView star2 = view.findViewById(R.id.star_iv2);
        final ImageView star3 = view.findViewById(R.id.star_iv3);
        final ImageView star4 = view.findViewById(R.id.star_iv4);
        final ImageView star5 = view.findViewById(R.id.star_iv5);

        star1.setOnClickListener(v -> setOneStar(star1, star2, star3, star4, star5, v));
        star2.setOnClickListener(v -> setTwoStars(star1, star2, star3, star4, star5, v));
        star3.setOnClickListener(v -> setThreeStars(star1, star2, star3, star4, star5, v));
        star4.setOnClickListener(v -> setFourStars(star1, star2, star3, star4, star5, v));
        star5.setOnClickListener(v -> setFiveStars(star1, star2, star3, star4, star5, v));

        return view;
    }

    /**
     * Fallback for openAppSettings. If even the general settings screen cannot open, the failure
     * is logged and a toast is shown.
     */
    private void openSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            Logger.e(e.toString());
            ToastUtils.showShort(getActivity(), getString(R.string.can_not_opening_settings));
        }
    }

    /**
     * Sends the share_msg text through a chooser. Failures are only logged, so the user sees
     * nothing.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = getString(R.string.share_msg);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Besides wiring the clicks, this stores premium_tv and premium_account_tv, which the event
     * handlers update later.
     */
    @Override
    public void initViews(View view) {
        ((TextView) view.findViewById(R.id.app_version_tv)).setText(AppUtils.getAppVersionName());
        view.findViewById(R.id.privacy_policy_group).setOnClickListener(this::onPrivacyPolicyClick);
        view.findViewById(R.id.rate_group).setOnClickListener(this::onRateGroupClick);
        view.findViewById(R.id.rate_us_iv).setOnClickListener(this::onRateUsClick);
        view.findViewById(R.id.feedback_group).setOnClickListener(this::onFeedbackClick);
        view.findViewById(R.id.more_free_apps_group).setOnClickListener(this::onMoreAppsClick);
        premium_tv = view.findViewById(R.id.go_premium_tv);
        // A premium user gets the lifetime label and no upgrade listener; a free user keeps the
        // default text and the upgrade click.
        if (!PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
            view.findViewById(R.id.upgrade_group).setOnClickListener(this::onUpgradeClick);
        } else {
            premium_tv.setText(getString(R.string.premium_lifetime));
        }
        view.findViewById(R.id.share_group).setOnClickListener(this::onShareClick);
        premium_account_tv = view.findViewById(R.id.premium_account_tv);
        // Shown only while the upgrade_user preference is true; both event handlers recompute this
        // in the same way.
        premium_account_tv.setVisibility(PrefsUtil.getBoolean("upgrade_user", false) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.help_translate_group).setOnClickListener(this::onHelpTranslateClick);
        view.findViewById(R.id.credit_group).setOnClickListener(this::showCreditsDialog);
        view.findViewById(R.id.faq_group).setOnClickListener(this::onFaqClick);
        view.findViewById(R.id.manage_subscriptions_group).setOnClickListener(this::openSubscriptions);
        view.findViewById(R.id.playback_stops_unexpectedly).setOnClickListener(this::onPlaybackStopsClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events that arrive before initViews has set the view fields find them null, so the
        // handlers check for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in onCreate; without it the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AdStateChangedEvent event) {
        if (premium_account_tv != null) {
            premium_account_tv.setVisibility(PrefsUtil.getBoolean("upgrade_user", false) ? View.VISIBLE : View.GONE);
        }
        if (premium_tv != null && PrefsUtil.getBoolean(PrefKeys.PREMIUM, false)) {
            premium_tv.setText(getString(R.string.premium_lifetime));
        }
    }

    @Subscribe
    public void onEvent(AccountChangedEvent changedEvent) {
        if (premium_account_tv != null) {
            premium_account_tv.setVisibility(PrefsUtil.getBoolean("upgrade_user", false) ? View.VISIBLE : View.GONE);
        }
    }
}
