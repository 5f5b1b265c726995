// Replacement for FancyShowCaseView (me.toptas.fancyshowcase), which no registry serves: the members
// this app calls, written for it. A shaded layer over the screen with a title, shown once per id.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FancyShowCaseView extends FrameLayout {
    private static final String PREFS = "FancyShowCaseViewPrefs";
    private final Activity activity;
    private final String showOnceId;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        showOnceId = builder.showOnceId;
        setBackgroundColor(Color.parseColor("#B3000000"));
        TextView title = new TextView(activity);
        title.setText(builder.title);
        if (builder.titleStyle != 0) {
            title.setTextAppearance(builder.titleStyle);
        }
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, builder.titleGravity));
        if (builder.closeOnTouch) {
            setOnClickListener(v -> hide());
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the layer unless its id was shown before. */
    public void show() {
        if (showOnceId != null && prefs().getBoolean(showOnceId, false)) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showOnceId != null) {
            prefs().edit().putBoolean(showOnceId, true).apply();
        }
    }

    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int titleStyle;
        private int titleGravity;
        private boolean closeOnTouch = true;
        private String showOnceId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The view the guide points at; the whole screen is shaded around the title here. */
        public Builder focusOn(View view) {
            // The view argument is ignored in this stub, so the whole screen stays evenly shaded,
            // unlike FancyShowCaseView, which cuts a clear shape around the focused view to
            // highlight it.
            return this;
        }

        public Builder closeOnTouch(boolean closeOnTouch) {
            this.closeOnTouch = closeOnTouch;
            return this;
        }

        public Builder titleStyle(int style, int gravity) {
            titleStyle = style;
            titleGravity = gravity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder showOnce(String id) {
            showOnceId = id;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
