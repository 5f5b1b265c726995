/*
 * Static helpers read the signed-in user as MyUser to answer the bound and premium checks, and
 * turn a BmobException into text for display. Others report the installer package and the device
 * id. Most of them use App's context, so they work only after App.onCreate has run. The rest open
 * the FAQ screen, and a web page with a second address if the first fails.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.FaqActivity;
import relax.sleep.relaxation.sleepingsounds.entity.MyUser;

/** The signed-in account: its VIP state, device binding, and messages for its errors. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** True when the signed-in account is bound to a device. */
    public static boolean isBound() {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // A signed-in user with a null or empty imei counts as unbound; no signed-in user also
        // gives false.
        return user != null && !TextUtils.isEmpty(user.getImei());
    }

    /** True when the signed-in account has premium, for a time or for life. */
    public static boolean isVip() {
        MyUser user = BmobUser.getCurrentUser(MyUser.class);
        // Any other level gives false, as does no signed-in user.
        return user != null && (user.getVipLevel() == MyUser.ACCOUNT_ADVANCED_TIME
                || user.getVipLevel() == MyUser.ACCOUNT_ADVANCED_LIFELONG);
    }

    public static String getErrorMessage(Context context, BmobException e) {
        // This one code gets the no-network text. Every other code shows the account error string,
        // filled in with the code and the exception's message.
        if (e.getErrorCode() == 9016) {
            return context.getString(R.string.error_no_network);
        }
        return context.getString(R.string.error_account, e.getErrorCode(), e.getMessage());
    }

    /** The store the app was installed from, empty when unknown. */
    public static String getChannel() {
        // getInstallerPackageName gives null when no installer is recorded, for example for an app
        // installed over adb, and that becomes "".
        String installer = App.getContext().getPackageManager().getInstallerPackageName(App.getContext().getPackageName());
        return installer == null ? "" : installer;
    }

    /** The id that binds an account to this device. */
    public static String getImei(Context context) {
        // Reads Settings.Secure.ANDROID_ID. Since Android 8 the value differs per signing key and
        // user, and it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void showHelp() {
        // NEW_TASK is needed because App's context is not an Activity; starting an activity from
        // it without the flag throws.
        App.getContext().startActivity(new Intent(App.getContext(), FaqActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the page in a browser, or the second address when the first cannot be opened. */
    public static void openWebPage(Activity activity, String title, String url, String fallbackUrl) {
        try {
            // Any exception thrown while parsing or starting, such as from a null url, sends the
            // user to fallbackUrl instead. The second start is not caught here, so a failure there
            // reaches the caller.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }
}
