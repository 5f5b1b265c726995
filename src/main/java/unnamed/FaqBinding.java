/*
 * View binding for the activity_faq layout. inflate builds the view tree and hands it to bind.
 * bind looks up the back icon, title and settings button by ID, and fails on the first one
 * missing. The inflated root must itself be a LinearLayout, which is exposed both as rootLayout
 * and through getRoot.
 */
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

public final class FaqBinding implements ViewBinding {
    public final ImageView actionBack;
    public final TextView actionTitle;
    public final Button goToSettingsBtn;
    public final LinearLayout rootLayout;
    /**
     * Always the same object as rootLayout, because bind passes that one view for both parameters.
     */
    private final LinearLayout rootView;

    private FaqBinding(LinearLayout rootView, ImageView actionBack, TextView actionTitle, LinearLayout rootLayout, Button goToSettingsBtn) {
        this.rootView = rootView;
        this.actionBack = actionBack;
        this.actionTitle = actionTitle;
        this.rootLayout = rootLayout;
        this.goToSettingsBtn = goToSettingsBtn;
    }

    /**
     * The view is inflated with attachToRoot false and is added to parent only when attachToParent
     * is true. Passing attachToParent as true with a null parent throws.
     */
    public static FaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FaqBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout parameters are applied to the root and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * id always holds the ID currently being looked up, so the exception names the first child that
     * is missing.
     */
    public static FaqBinding bind(View view) {
        int id = R.id.action_back;
        ImageView actionBack = (ImageView) ViewBindings.findChildViewById(view, R.id.action_back);
        if (actionBack != null) {
            id = R.id.action_title;
            TextView actionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.action_title);
            if (actionTitle != null) {
                // This cast runs only after the first two children were found. A root that is not
                // a LinearLayout throws ClassCastException here instead of the missing-view error.
                LinearLayout rootLayout = (LinearLayout) view;
                id = R.id.go_to_settings_btn;
                Button goToSettingsBtn = (Button) ViewBindings.findChildViewById(view, R.id.go_to_settings_btn);
                if (goToSettingsBtn != null) {
                    return new FaqBinding(rootLayout, actionBack, actionTitle, rootLayout, goToSettingsBtn);
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name through the root's
        // Resources. When only the button is missing, the message therefore ends in
        // id/go_to_settings_btn.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
