/*
 * Provides two static checks: whether an activity may still be used, and whether this process is
 * in the foreground. The second is found by scanning ActivityManager's running processes for this
 * process's own pid.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.App;

/** Tells whether a screen can still be used and whether the app is in front. */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    /** True when there is no activity, or it is finishing or destroyed. */
    public static boolean isInvalid(Activity activity) {
        // The null check comes first, so a null activity returns true without any call on it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list from the platform is read as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only this process's own entry decides the result. Any importance other than
            // IMPORTANCE_FOREGROUND returns false.
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Having no entry for this pid also means not in the foreground.
        return false;
    }
}
