/*
 * Static helpers that run on an activity or the App instance: a short vibration, status bar
 * padding, launching mail, browser and store intents, and reading version and device details. The
 * intent launchers wrap startActivity in try/catch and fall back to a toast, a log entry or a
 * second intent when no app handles the request. rateApp and openMarketPageFallback set the rated
 * flag in PrefsUtil only after a launch succeeds. For upgrade users they also post an
 * AdStateChangedEvent on EventBus three seconds later. getDeviceDescription builds the feedback
 * subject suffix from the version name, model and OS release.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.WindowManager;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;

public abstract class AppUtils {

    /** Called at launch: keeps the application so that these helpers can reach it. */
    public static void init(Context context) {
        // The cast fails with ClassCastException if the application object is not an App.
        App.instance = (App) context.getApplicationContext();
    }

    public static void vibrateBriefly() {
        Vibrator vibrator = (Vibrator) App.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 20 ms, and does nothing if the system returns no vibrator service.
        if (vibrator != null)
            vibrator.vibrate(20);
    }

    public static void applyStatusBarPadding(ViewGroup headerView, Activity activity) {
        if (headerView != null) {
            final int statusBarHeight = getStatusBarHeight(activity);
            // A zero height means the dimension resource was not found, so the header keeps its
            // padding and the window flag is not set. Otherwise the left, right and bottom padding
            // are reset to zero.
            if (statusBarHeight > 0) {
                headerView.setPadding(0, statusBarHeight, 0, 0);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public static void setTranslucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void sendFeedbackEmail(Activity activity) {
        try {
            // ACTION_SENDTO with a mailto URI limits handlers to mail apps; if none is installed,
            // startActivity throws and the catch shows the send_email_to toast instead.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:support@mail.example"));
            // The subject is the app name, then " feedback", then the device description in
            // parentheses, e.g. "AppName feedback(1.2 Pixel7 14)".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)
                    + " feedback" + getDeviceDescription());
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            Logger.log(e.toString());
            ToastUtils.showLong(activity.getString(R.string.send_email_to));
        }
    }

    public static void sendTranslationEmail(Activity activity) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:support@mail.example"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Translation for Sleep Sounds");
            emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.help_translate_msg));
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            Logger.log(e.toString());
            ToastUtils.showLong(activity.getString(R.string.send_email_to));
        }
    }

    public static void openMarketPage(final String packageName) {
        try {
            Intent marketIntent = App.getInstance().getPackageManager()
                    .getLaunchIntentForPackage("com.android.vending");
            marketIntent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
            marketIntent.setData(Uri.parse("market://details?id=" + packageName));
            App.getInstance().startActivity(marketIntent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the context here is the application, not an activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(goToMarket);
            } catch (Exception ex) {
                ToastUtils.show(App.getInstance().getString(R.string.launch_market_fail));
            }
        }
    }

    // Used when the Play Store app cannot be launched directly
    private static void openMarketPageFallback(Activity activity, boolean upgradeUser) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
            // RATED is only set after startActivity returns without throwing.
            PrefsUtil.putBoolean(PrefKeys.RATED, true);
            if (upgradeUser) {
                try {
                    PrefsUtil.putBoolean("upgrade_user", true);
                    new Handler().postDelayed(()->
                            EventBus.getDefault().post(new AdStateChangedEvent()),
                            3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ToastUtils.show(activity.getString(R.string.launch_market_fail));
        }
    }

    public static void openUrl(Activity activity, String url) {
        Intent feedbackIntent = new Intent();
        feedbackIntent.setAction(Intent.ACTION_VIEW);
        try {
            feedbackIntent.setData(Uri.parse(url));
            activity.startActivity(feedbackIntent);
        } catch (Exception e) {
            Logger.log(e.toString());
            ToastUtils.showLong(activity.getString(R.string.unknown_error));
        }
    }

    public static void rateApp(Activity activity, boolean upgradeUser) {
        // Does nothing for an activity that ActivityChecker reports as invalid.
        if (!ActivityChecker.isInvalid(activity)) {
            try {
                Intent marketIntent = activity.getPackageManager().getLaunchIntentForPackage("com.android.vending");
                marketIntent.setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
                marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                activity.startActivity(marketIntent);
                // Reached only if startActivity did not throw, so the rated flag is set only when
                // a store page was launched.
                PrefsUtil.putBoolean(PrefKeys.RATED, true);
                if (upgradeUser) {
                    try {
                        PrefsUtil.putBoolean("upgrade_user", true);
                        // new Handler() binds to the calling thread's looper, so this must run on
                        // a looper thread; otherwise it throws and the inner catch only prints the
                        // stack trace, leaving upgrade_user already set.
                        new Handler().postDelayed(()->
                                EventBus.getDefault().post(new AdStateChangedEvent()),
                                3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Any failure in the direct launch, including a missing store app, retries with a
                // generic VIEW intent that repeats the rated and upgrade bookkeeping.
                openMarketPageFallback(activity, upgradeUser);
            }
        }
    }

    public static String getAppVersionName() {
        PackageManager manager = App.getInstance().getPackageManager();
        // Stays an empty string if the package lookup fails.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(App.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(e.toString());
        }
        return version;
    }

    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, which leaves the height at 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null)
            return model.trim().replaceAll("\\s*", "");
        return "";
    }

    private static String getDeviceInfo() {
        String device = "";
        try {
            String versionName = getAppVersionName();
            String model = getDeviceModel();
            String androidVersion = Build.VERSION.RELEASE;
            // The fields are separated by spaces, e.g. "1.2 Pixel7 14"; on any exception the
            // result stays empty.
            device = versionName + " " + model + " " + androidVersion;
        } catch (Exception e) {
            Logger.log(e.toString());
        }
        return device;
    }

    public static String getDeviceDescription() {
        String deviceInfo = getDeviceInfo();
        return "(" + deviceInfo + ")";
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

}
