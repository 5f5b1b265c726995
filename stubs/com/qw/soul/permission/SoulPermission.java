// Replacement for SoulPermission (com.qw.soul.permission), which no registry serves: the members this
// app calls, written for it. It asks for a permission from the activity in front.
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Activity topActivity;

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.topActivity == activity) {
                    INSTANCE.topActivity = null;
                }
            }
        });
    }

    /** Answers at once when the permission is held; else asks the user and answers with the result. */
    public void checkAndRequestPermission(String permission, CheckRequestPermissionListener listener) {
        Activity activity = topActivity;
        if (activity == null) {
            listener.onPermissionDenied(new Permission(permission, false));
        } else if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionOk(new Permission(permission, false));
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permission = permission;
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "soul_permission").commitNow();
        }
    }

    /** A fragment without a view that asks for one permission and hands on the answer. */
    public static class RequestFragment extends Fragment {
        String permission;
        CheckRequestPermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(new String[]{permission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            Permission result = new Permission(permission, shouldShowRequestPermissionRationale(permission));
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onPermissionOk(result);
            } else {
                listener.onPermissionDenied(result);
            }
        }
    }
}
