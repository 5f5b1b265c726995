package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers that forward to Activity. Permission calls filter out POST_NOTIFICATIONS below
 * API 33.
 */
public abstract class ActivityCompatHelper extends ContextCompat {

    public interface RequestPermissionsRequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    static abstract class Api21Impl {
        static void startPostponedEnterTransition(Activity activity) {
            activity.startPostponedEnterTransition();
        }

        static void setExitSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setExitSharedElementCallback(callback);
        }

        static void setEnterSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setEnterSharedElementCallback(callback);
        }

        static void postponeEnterTransition(Activity activity) {
            activity.postponeEnterTransition();
        }

        static void finishAfterTransition(Activity activity) {
            activity.finishAfterTransition();
        }
    }

    static abstract class Api23Impl {
        static boolean shouldShowRequestPermissionRationale(Activity activity, String str) {
            return activity.shouldShowRequestPermissionRationale(str);
        }

        static void requestPermissions(Activity activity, String[] strArr, int i) {
            activity.requestPermissions(strArr, i);
        }

        /**
         * Throws ClassCastException unless obj is an OnSharedElementsReadyListener.
         */
        static void onSharedElementsReady(Object obj) {
            ((SharedElementCallback.OnSharedElementsReadyListener) obj).onSharedElementsReady();
        }
    }

    static abstract class Api23Impl2 {
        static boolean shouldShowRequestPermissionRationale(Activity activity, String str) {
            return activity.shouldShowRequestPermissionRationale(str);
        }
    }

    static abstract class Api33Impl {
        // Asks the PackageManager via reflection, falling back to the Activity on failure
        @SuppressLint("BanUncheckedReflection")
        static boolean shouldShowRationaleReflective(Activity activity, String str) {
            try {
                // The method is looked up by name, so a failed lookup or a failed invocation both
                // end in the Activity call below.
                return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(activity.getApplication().getPackageManager(), new Object[]{str});
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return activity.shouldShowRequestPermissionRationale(str);
            }
        }

        static boolean isLaunchedFromBubble(Activity activity) {
            return activity.isLaunchedFromBubble();
        }
    }

    public static void startPostponedEnterTransition(Activity activity) {
        Api21Impl.startPostponedEnterTransition(activity);
    }

    public static void startIntentSenderForResult(Activity activity, IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4, Bundle bundle) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intentSender, i, intent, i2, i3, i4, bundle);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int i, Bundle bundle) {
        activity.startActivityForResult(intent, i, bundle);
    }

    /**
     * The order matters. The POST_NOTIFICATIONS check runs first, then API 32 and newer, then API
     * 31 alone through the reflective path, and finally the plain Activity call for everything
     * older.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String str) {
        // POST_NOTIFICATIONS only exists from API 33 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return Api23Impl2.shouldShowRequestPermissionRationale(activity, str);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            return Api33Impl.shouldShowRationaleReflective(activity, str);
        }
        return Api23Impl.shouldShowRequestPermissionRationale(activity, str);
    }

    public static void clearExitSharedElementCallback(Activity activity, androidx.core.app.SharedElementCallback callback) {
        Api21Impl.setExitSharedElementCallback(activity, null);
    }

    public static void clearEnterSharedElementCallback(Activity activity, androidx.core.app.SharedElementCallback callback) {
        Api21Impl.setEnterSharedElementCallback(activity, null);
    }

    /**
     * Null or empty entries are rejected before anything is requested. A null array throws when
     * its length is read.
     */
    public static void requestPermissions(Activity activity, String[] strArr, int i) {
        String[] strArr2;
        // Holds the indices of the POST_NOTIFICATIONS entries found below API 33, not the
        // permission strings.
        Set hashSet = new HashSet();
        for (int i2 = 0; i2 < strArr.length; i2++) {
            // TextUtils.isEmpty is true for both null and "", so either one throws.
            if (TextUtils.isEmpty(strArr[i2])) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(strArr) + " must not contain null or empty values");
            }
            // POST_NOTIFICATIONS only exists from API 33 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(strArr[i2], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(i2);
            }
        }
        int size = hashSet.size();
        if (size > 0) {
            strArr2 = new String[strArr.length - size];
        } else {
            strArr2 = strArr;
        }
        if (size > 0) {
            // If every entry was POST_NOTIFICATIONS below API 33, the method returns without
            // requesting anything and without validating the request code.
            if (size == strArr.length) {
                return;
            }
            int i3 = 0;
            for (int i4 = 0; i4 < strArr.length; i4++) {
                if (!hashSet.contains(i4)) {
                    strArr2[i3] = strArr[i4];
                    i3++;
                }
            }
        }
        // The validator receives the request code before the system request is made.
        if (activity instanceof RequestPermissionsRequestCodeValidator) {
            ((RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(i);
        }
        Api23Impl.requestPermissions(activity, strArr2, i);
    }

    /**
     * From API 28 the activity is recreated at once. Below that, the work is posted to the main
     * looper, so it runs after the current message. An activity that is already finishing by then
     * is left alone.
     */
    public static void recreate(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.recreate();
        } else {
            // Falls back to a plain recreate when the helper could not handle it
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && !ActivityRecreationHelper.tryRecreate(activity)) {
                        activity.recreate();
                    }
                }
            });
        }
    }

    public static void postponeEnterTransition(Activity activity) {
        Api21Impl.postponeEnterTransition(activity);
    }

    public static void finishAfterTransition(Activity activity) {
        Api21Impl.finishAfterTransition(activity);
    }

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }
}
