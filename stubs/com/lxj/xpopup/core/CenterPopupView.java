// Replacement for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls,
// written for it. A popup is a view laid over the activity window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

/** The content of getImplLayoutId on a white card in the middle of the screen. */
public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        content.setBackground(card);
        // Taps on the card stay on it instead of reaching the shade around it.
        content.setClickable(true);
        LayoutParams params = new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(content, params);
    }
}
