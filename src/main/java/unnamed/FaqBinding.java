package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Binds the activity_faq layout. The same root LinearLayout is exposed both as rootLayout and
 * through getRoot().
 */
public final class FaqBinding implements ViewBinding {
    public final ImageView actionBack;
    public final TextView actionTitle;
    public final Button goToSettingsBtn;
    public final LinearLayout rootLayout;
    private final LinearLayout rootView;

    private FaqBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, LinearLayout linearLayout2, Button button) {
        this.rootView = linearLayout;
        this.actionBack = imageView;
        this.actionTitle = textView;
        this.rootLayout = linearLayout2;
        this.goToSettingsBtn = button;
    }

    /**
     * The view is inflated with attachToRoot false and is added to viewGroup only when z is true.
     * Passing z as true with a null viewGroup throws.
     */
    public static FaqBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_faq, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FaqBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * i always holds the ID currently being looked up, so the exception names the first child that
     * is missing.
     */
    public static FaqBinding bind(View view) {
        int i = R.id.action_back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.action_back);
        if (imageView != null) {
            i = R.id.action_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.action_title);
            if (textView != null) {
                // The cast throws ClassCastException if the given view is not a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.go_to_settings_btn;
                Button button = (Button) ViewBindings.findChildViewById(view, R.id.go_to_settings_btn);
                if (button != null) {
                    return new FaqBinding(linearLayout, imageView, textView, linearLayout, button);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
