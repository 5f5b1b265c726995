package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Binds the activity_splash layout. Its root must be a RelativeLayout.
 */
public final class SplashBinding implements ViewBinding {
    public final AppCompatImageView logoImage;
    public final AppCompatImageView splashImage;
    private final RelativeLayout rootView;

    private SplashBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2) {
        this.rootView = relativeLayout;
        this.logoImage = appCompatImageView;
        this.splashImage = appCompatImageView2;
    }

    /**
     * Inflates with attachToRoot false and adds the view to viewGroup only when z is true. z true
     * with a null viewGroup throws.
     */
    public static SplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * i tracks the ID being looked up, so the exception reports the first missing image view.
     */
    public static SplashBinding bind(View view) {
        int i = R.id.logo_iv;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.logo_iv);
        if (appCompatImageView != null) {
            i = R.id.splash_iv;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.splash_iv);
            if (appCompatImageView2 != null) {
                // The cast throws ClassCastException if the root view is not a RelativeLayout.
                return new SplashBinding((RelativeLayout) view, appCompatImageView, appCompatImageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
