/*
 * Shows a centered XPopup dialog in the style of an alert, with an optional title, a scrolling
 * message, a custom view and up to three text buttons. Builder collects texts and listeners;
 * build() wraps the click listeners in one ButtonListener and registers the dialog with an
 * XPopup.Builder, and create() also shows it. When the popup is created, onCreate binds only the
 * buttons whose text is non-empty, and each click requests dismissal before calling back. onShow
 * and onDismiss keep the dismissed flag current and notify the optional listeners.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import relax.sleep.relaxation.sleepingsounds.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class XDialog extends CenterPopupView {
    private String title, message;
    private final View customView;
    private String positiveText, negativeText, neutralText;
    /**
     * Each stays null when its text is empty or before onCreate runs, so getButton can return
     * null.
     */
    private TextView positiveButton, negativeButton, neutralButton;
    private ButtonListener buttonListener;
    private ShowListener showListener;
    private DismissListener dismissListener;
    /**
     * Starts false, so a dialog that was never shown also reports as not dismissed.
     */
    private boolean dismissed;

    public XDialog(Context context, String title, String message, String positiveText, String negativeText, String neutralText,
                   View customView, ShowListener showListener, ButtonListener buttonListener) {
        super(context);
        this.title = title;
        this.message = message;
        this.showListener = showListener;
        this.buttonListener = buttonListener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.customView = customView;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Cleared on every show, so a dialog shown again after a dismissal reports as open.
        dismissed = false;
        if (showListener != null) showListener.onShow(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The same pattern applies to all three buttons. A null or empty text leaves the field
        // null and sets no click handler. Any non-empty text needs a non-null buttonListener,
        // because the click lambda calls it without a check.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton = findViewById(R.id.tvXConfirm);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(v -> {
                // Dismissal is requested before the callback runs, so a listener that reopens or
                // changes the dialog works after the close has begun.
                dismiss();
                buttonListener.onPositive();
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton = findViewById(R.id.tvXCancel);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(v -> {
                dismiss();
                buttonListener.onNegative();
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton = findViewById(R.id.tvXNeutral);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(v -> {
                dismiss();
                buttonListener.onNeutral();
            });
        }
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
        }
        TextView tvMessage = findViewById(R.id.tvMessage);
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            // Lets a message longer than the view's height scroll inside the TextView.
            tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            tvMessage.setVisibility(GONE);
        }
        // Add custom view if provided
        if (customView != null) {
            ViewGroup customViewContainer = findViewById(R.id.customViewContainer);
            // The child index depends only on the message text: with an empty message the view
            // goes in at position 1, otherwise at 2. The container must already hold at least that
            // many children, or addView throws IndexOutOfBoundsException.
            customViewContainer.addView(customView, TextUtils.isEmpty(message) ? 1 : 2);
        }
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every id that onCreate looks up; a missing id makes
        // findViewById return null and the setter that follows fail.
        return R.layout.custom_dialog;
    }


    public static class Builder {
        private Context context;
        private View customView;
        private String title, message, positiveText, negativeText, neutralText;
        private ClickListener positiveListener, negativeListener, neutralListener;
        private ShowListener showListener;
        private DismissListener dismissListener;
        /**
         * Read only in build(). It sets back-press dismissal and autoDismiss, but not dismissal by
         * touching outside.
         */
        public boolean cancelable = true;
        private XDialog dialog;
        /**
         * Assigned at the end of build() and read by the click forwarders when a click happens, so
         * they see whichever dialog was built last.
         */
        private BasePopupView popupView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Builds and shows at once; call build() alone to show the dialog later.
         */
        public XDialog create() {
            XDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Like the other int overloads, this resolves a string resource through context.getString.
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setPositiveButton(String text, ClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, ClickListener listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(ShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setNeutralButton(String text, ClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(int text, ClickListener listener) {
            neutralText = context.getString(text);
            neutralListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, ClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, ClickListener listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;
        }

        public Builder setMessage(String text) {
            message = text;
            return this;
        }

        public Builder setMessage(int text) {
            message = context.getString(text);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * Each call creates a new XDialog and overwrites dialog and popupView. Forwarders from
         * earlier builds read popupView when clicked, so after two builds, a click in the first
         * dialog passes the second one.
         */
        public XDialog build() {
            dialog = new XDialog(context, title, message, positiveText, negativeText, neutralText, customView, showListener,
                    new ButtonListener() {
                        @Override
                        public void onPositive() {
                            if (positiveListener != null)
                                positiveListener.onClick(popupView, 0);
                        }

                        @Override
                        public void onNegative() {
                            if (negativeListener != null)
                                negativeListener.onClick(popupView, 0);
                        }

                        @Override
                        public void onNeutral() {
                            if (neutralListener != null)
                                neutralListener.onClick(popupView, 0);
                        }
                    });
            // Set directly because the constructor takes no dismiss listener.
            dialog.dismissListener = dismissListener;
            XPopup.Builder builder = new XPopup.Builder(context);
            // Touching outside dismisses the dialog whatever the value of cancelable.
            builder.dismissOnTouchOutside(Boolean.TRUE);
            builder.dismissOnBackPressed(cancelable);
            builder.autoDismiss(cancelable);
            builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
            builder.shadowBgColor(context.getResources().getColor(R.color.transparent67));
            builder.asCustom(dialog);
            popupView = dialog;
            return dialog;
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Maps the AlertDialog button constants to the matching views. Any other value falls through
     * to the positive button.
     */
    public TextView getButton(int which) {
        switch (which) {
            case AlertDialog.BUTTON_NEUTRAL:
                return neutralButton;
            case AlertDialog.BUTTON_NEGATIVE:
                return negativeButton;
            default:
            case AlertDialog.BUTTON_POSITIVE:
                return positiveButton;
        }
    }

    @Override
    protected void onDismiss() {
        // The flag and the listener run before the superclass finishes dismissing, so the listener
        // already sees isDismissed() as true.
        dismissed = true;
        if (dismissListener != null) dismissListener.onDismiss(this);
        super.onDismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        // An exception thrown during the superclass detach is caught and printed instead of
        // propagating from the detach.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Internal bridge from button clicks to callbacks; build() implements it to forward to the
     * Builder's ClickListeners, skipping any that are null.
     */
    public interface ButtonListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    public interface DismissListener {
        void onDismiss(XDialog dialog);
    }

    public interface ShowListener {
        void onShow(XDialog dialog);
    }

    /**
     * Receives the dialog as a BasePopupView, with which set to 0 by the Builder's forwarder.
     */
    public interface ClickListener {
        void onClick(BasePopupView dialog, int which);
    }

}
