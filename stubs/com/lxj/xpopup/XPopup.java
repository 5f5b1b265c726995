// Replacement for XPopup (com.lxj.xpopup), which no registry serves: the members this app calls,
// written for it. A popup is a view laid over the activity window.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {
    public static class Builder {
        private Boolean dismissOnTouchOutside = true;
        private Boolean dismissOnBackPressed = true;
        private int shadowBgColor;

        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        /** Whether a button tap closes the popup; the popups of this app close themselves. */
        public Builder autoDismiss(Boolean autoDismiss) {
            return this;
        }

        /** The popup shows without an animation here. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder shadowBgColor(int color) {
            shadowBgColor = color;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            if (shadowBgColor != 0) {
                popupView.shadowBgColor = shadowBgColor;
            }
            return popupView;
        }
    }
}
