// Replacement for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls,
// written for it. A popup is a view laid over the activity window.
package com.lxj.xpopup.core;

/** Hands the builder's options to a popup. */
public final class PopupOptions {
    private PopupOptions() {
    }

    public static void apply(BasePopupView popup, boolean dismissOnTouchOutside, boolean dismissOnBackPressed, int shadowBgColor) {
        popup.dismissOnTouchOutside = dismissOnTouchOutside;
        popup.dismissOnBackPressed = dismissOnBackPressed;
        if (shadowBgColor != 0) {
            popup.shadowBgColor = shadowBgColor;
        }
    }
}
