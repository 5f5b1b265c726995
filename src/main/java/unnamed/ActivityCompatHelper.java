/*
 * Static helpers that forward Activity calls to the platform. The calls are grouped in nested
 * holder classes, and permission handling is adjusted for the running SDK level. Permission
 * requests and rationale checks filter out POST_NOTIFICATIONS below API 33. Rationale lookups then
 * pick one of three paths by exact SDK level. Recreation is immediate from API 28 on, and older
 * levels defer it to the main thread's message queue. The class declares no fields, so every
 * helper works only from its arguments and the current SDK level.
 */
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

public abstract class ActivityCompatHelper extends ContextCompat {

    /**
     * An Activity can implement this to check a request code. requestPermissions calls it just
     * before the platform request, and skips it when every permission was filtered out.
     */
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
        static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }

        /**
         * Throws ClassCastException unless listener is an OnSharedElementsReadyListener.
         */
        static void onSharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }
    }

    static abstract class Api23Impl2 {
        static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    static abstract class Api33Impl {
        // Asks the PackageManager via reflection, falling back to the Activity on failure
        @SuppressLint("BanUncheckedReflection")
        static boolean shouldShowRationaleReflective(Activity activity, String permission) {
            try {
                // getMethod throws NoSuchMethodException when PackageManager has no public method
                // by that name. invoke wraps anything the target throws in
                // InvocationTargetException, and the catch below handles both.
                return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }

        static boolean isLaunchedFromBubble(Activity activity) {
            return activity.isLaunchedFromBubble();
        }
    }

    public static void startPostponedEnterTransition(Activity activity) {
        Api21Impl.startPostponedEnterTransition(activity);
    }

    public static void startIntentSenderForResult(Activity activity, IntentSender intentSender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The tests run in a fixed order: the notification check first, then API 32 and up, then
     * exactly API 31, then anything older. For example, on API 31 with CAMERA the first two tests
     * fail, so the reflective lookup is used. On API 32 with POST_NOTIFICATIONS the result is
     * false before the level tests are reached.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // POST_NOTIFICATIONS only exists from API 33 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return Api23Impl2.shouldShowRequestPermissionRationale(activity, permission);
        }
        // Only API 31 itself reaches the reflective path; API 30 and below fall through to the
        // direct Activity call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            return Api33Impl.shouldShowRationaleReflective(activity, permission);
        }
        return Api23Impl.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Sets the platform exit callback to null, removing whatever callback the Activity had
     * registered.
     */
    public static void clearExitSharedElementCallback(Activity activity, androidx.core.app.SharedElementCallback callback) {
        Api21Impl.setExitSharedElementCallback(activity, null);
    }

    public static void clearEnterSharedElementCallback(Activity activity, androidx.core.app.SharedElementCallback callback) {
        Api21Impl.setEnterSharedElementCallback(activity, null);
    }

    /**
     * Null or empty entries are rejected first. Below API 33, POST_NOTIFICATIONS is then dropped
     * and the rest keep their order. Example on API 32: for [CAMERA, POST_NOTIFICATIONS,
     * RECORD_AUDIO], index 1 is recorded as skipped, so requested becomes the two-element array
     * [CAMERA, RECORD_AUDIO].
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] requested;
        // Holds the positions of entries to drop; the copy loop below tests each position against
        // it, so every occurrence of a repeated entry is dropped.
        Set<Integer> skipped = new HashSet<>();
        for (int index = 0; index < permissions.length; index++) {
            if (TextUtils.isEmpty(permissions[index])) {
                // Thrown at the first bad entry, before anything is filtered or requested.
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // POST_NOTIFICATIONS only exists from API 33 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                skipped.add(index);
            }
        }
        // An empty permissions array gives a size of 0 and is passed on to the platform as is.
        int size = skipped.size();
        if (size > 0) {
            requested = new String[permissions.length - size];
        } else {
            // Nothing was dropped, so the caller's own array is handed to the platform.
            requested = permissions;
        }
        if (size > 0) {
            // Every entry was POST_NOTIFICATIONS, so the method returns without validating the
            // code or making a request. No result arrives for this request code.
            if (size == permissions.length) {
                return;
            }
            // kept is the next free slot in requested. It ends equal to permissions.length minus
            // size, which fills the array exactly.
            int kept = 0;
            for (int index = 0; index < permissions.length; index++) {
                if (!skipped.contains(index)) {
                    requested[kept] = permissions[index];
                    kept++;
                }
            }
        }
        // Runs after filtering, so an exception from the validator stops the request before it
        // reaches the platform.
        if (activity instanceof RequestPermissionsRequestCodeValidator) {
            ((RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        Api23Impl.requestPermissions(activity, requested, requestCode);
    }

    /**
     * From API 28 the platform call is made directly. Older levels post the work to the main
     * looper, so it runs on the main thread after the current message finishes.
     */
    public static void recreate(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.recreate();
        } else {
            // Falls back to a plain recreate when the helper could not handle it
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // isFinishing is read when the task runs, not when it was posted, so an
                    // Activity that began finishing in between is not recreated.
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
