/*
 * View binding for the activity_splash layout. It holds the logo and splash image views, found by
 * ID under a RelativeLayout root. inflate creates the tree and defers to bind, which fails with
 * the name of the first missing ID.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import relax.sleep.relaxation.sleepingsounds.R;

public final class SplashBinding implements ViewBinding {
    public final AppCompatImageView logoImage;
    public final AppCompatImageView splashImage;
    /**
     * Set from the view given to bind, after that view is cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    private SplashBinding(RelativeLayout rootView, AppCompatImageView logoImage, AppCompatImageView splashImage) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.splashImage = splashImage;
    }

    /**
     * Inflates with attachToRoot false and adds the view to parent only when attachToParent is
     * true. attachToParent true with a null parent throws.
     */
    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * id tracks the ID being looked up, so the exception reports the first missing image view.
     */
    public static SplashBinding bind(View view) {
        int id = R.id.logo_iv;
        AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.logo_iv);
        if (logoImage != null) {
            id = R.id.splash_iv;
            AppCompatImageView splashImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.splash_iv);
            if (splashImage != null) {
                // The root cast runs only after both images are found. A root that is not a
                // RelativeLayout then throws ClassCastException instead of the missing-view error.
                return new SplashBinding((RelativeLayout) view, logoImage, splashImage);
            }
        }
        // getResourceName resolves id through the root's Resources, so the message gives a
        // package:type/entry name rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
