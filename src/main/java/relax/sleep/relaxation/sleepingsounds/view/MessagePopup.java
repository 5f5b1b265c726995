/*
 * Shows a centered message dialog with an optional title, scrollable text, an extra custom view
 * and up to three text buttons, configured through a fluent builder. The builder collects strings
 * and per-button callbacks, then create() builds the popup with an inner OnActionListener that
 * forwards each button press to the matching callback, and sets up an XPopup builder with cancel
 * behaviour and a scale-alpha animation. Each button click dismisses the popup first, then runs
 * its action. onShow and onDismiss keep a shown flag for isShowing and notify an optional dismiss
 * listener.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.XPopup;

public class MessagePopup extends CenterPopupView {
    private String title;
    private String content;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private TextView positiveTv;
    private TextView negativeTv;
    private TextView neutralTv;
    /**
     * Tracks visibility between onShow and onDismiss, read by isShowing.
     */
    private boolean shown;
    private OnActionListener actionListener;
    private OnDismissListener dismissListener;
    /**
     * Extra view inserted into the dialog body in onCreate; may be null.
     */
    private final View contentView;

    public MessagePopup(Context context, String title, String content, String positiveText,
                String negativeText, String neutralText, View contentView,
                OnDismissListener dismissListener, OnActionListener actionListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.actionListener = actionListener;
        this.dismissListener = dismissListener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.contentView = contentView;
        // A button is looked up, labelled and wired only when its text is non-empty; with null or
        // "" text its TextView field stays null, so getButton returns null for that button.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveTv = findViewById(R.id.positive_tv);
            positiveTv.setText(positiveText);
            positiveTv.setOnClickListener(v -> {
                // dismiss() runs before the listener on every button.
                // actionListener must be non-null whenever any button text is given.
                dismiss();
                actionListener.onPositive();
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeTv = findViewById(R.id.negative_tv);
            negativeTv.setText(negativeText);
            negativeTv.setOnClickListener(v -> {
                dismiss();
                actionListener.onNegative();
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            neutralTv = findViewById(R.id.neutral_tv);
            neutralTv.setText(neutralText);
            neutralTv.setOnClickListener(v -> {
                dismiss();
                actionListener.onNeutral();
            });
        }

    }

    public boolean isShowing() {
        return shown;
    }

    @Override
    protected void onShow() {
        // Set before super.onShow so isShowing already reports true while showing proceeds.
        shown = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // super.onDismiss runs first, then the flag is cleared, then the listener receives this
        // popup with isShowing already false.
        super.onDismiss();
        shown = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // An empty or null title hides the title view with GONE instead of showing blank space.
        TextView titleView = findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView contentView = findViewById(R.id.content_tv);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // Scrolling movement lets long content scroll inside its own text view.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            contentView.setVisibility(View.GONE);
        }
        if (this.contentView != null) {
            ViewGroup groupView = findViewById(R.id.group_view);
            // The extra view goes at child index 1 when content is empty and at index 2 otherwise,
            // e.g. content "Hello" gives index 2; the content TextView remains a child even when
            // GONE, so changing group_view's children in the layout shifts where this view lands.
            groupView.addView(this.contentView, TextUtils.isEmpty(content) ? 1 : 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any exception from the superclass detach is printed and swallowed, so it never
            // propagates out of detaching.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_dialog_my;
    }

    /**
     * Takes DialogInterface button constants; any other value falls back to the positive button,
     * and the result is null for a button given no text.
     */
    public TextView getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveTv;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeTv;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralTv;
            default:
                return positiveTv;
        }
    }

    public interface OnDismissListener {
        void onDismiss(MessagePopup dialog);
    }

    public interface OnActionListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    public static class MessagePopupBuilder {
        private Context context;
        private View contentView;
        private String title;
        private OnDismissListener dismissListener;
        private String content;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        /**
         * Defaults to true; public, and also settable through setCancelable.
         */
        public boolean cancelable = true;
        private OnButtonClickListener positiveListener;
        private OnButtonClickListener negativeListener;
        private OnButtonClickListener neutralListener;
        private MessagePopup messagePopup;
        /**
         * Assigned at the end of create and read by the action callbacks only when a button is
         * clicked.
         */
        private BasePopupView popup;

        /**
         * A null context falls back to the application context, so resource lookups in the int
         * setters still work.
         */
        public MessagePopupBuilder(Context context) {
            this.context = context;
            if (this.context == null) {
                this.context = App.getContext();
            }
        }

        /**
         * The resource id is resolved to a string immediately with the builder's context.
         */
        public MessagePopupBuilder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public MessagePopupBuilder setContent(int content) {
            this.content = context.getString(content);
            return this;
        }

        public MessagePopupBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessagePopupBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Text and listener are stored together; a listener paired with empty text never fires
         * because no button is wired for it.
         */
        public MessagePopupBuilder setPositiveButton(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public MessagePopupBuilder setPositiveButton(int resId, OnButtonClickListener listener) {
            this.positiveText = context.getString(resId);
            this.positiveListener = listener;
            return this;
        }

        public MessagePopupBuilder setNegativeButton(int resId, OnButtonClickListener listener) {
            this.negativeText = context.getString(resId);
            this.negativeListener = listener;
            return this;
        }

        public MessagePopupBuilder setNegativeButton(String text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MessagePopupBuilder setNeutralButton(int resId, OnButtonClickListener listener) {
            this.neutralText = context.getString(resId);
            this.neutralListener = listener;
            return this;
        }

        public MessagePopupBuilder setNeutralButton(String text, OnButtonClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Builds through create, then shows the MessagePopup itself and returns it.
         */
        public MessagePopup show() {
            MessagePopup popup = create();
            popup.show();
            return popup;
        }

        public MessagePopupBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public MessagePopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessagePopupBuilder setOnDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public MessagePopup create() {
            // Each call to create replaces messagePopup and popup, so the builder only tracks the
            // most recent popup.
            messagePopup = new MessagePopup(context, title, content, positiveText, negativeText, neutralText, contentView,
                    dismissListener, new OnActionListener() {
                @Override
                public void onPositive() {
                    if (positiveListener != null) {
                        // The callback gets the popup field as it is at click time, the latest one
                        // created, and position is always 0; a null listener means the click only
                        // dismisses.
                        positiveListener.onButtonClick(popup, 0);
                    }
                }

                @Override
                public void onNegative() {
                    if (negativeListener != null) {
                        negativeListener.onButtonClick(popup, 0);
                    }
                }

                @Override
                public void onNeutral() {
                    if (neutralListener != null) {
                        neutralListener.onButtonClick(popup, 0);
                    }
                }
            });
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(true);
            // cancelable governs back-press and outside-touch dismissal together; false keeps the
            // dialog open until a button or code dismisses it.
            builder.dismissOnBackPressed(cancelable);
            builder.dismissOnTouchOutside(cancelable);
            builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
            builder.asCustom(messagePopup);
            // Set after construction; the anonymous listener reads it lazily, so it is already
            // assigned before any button can be clicked.
            popup = messagePopup;
            return messagePopup;
        }
    }

    /**
     * Receives the popup that was clicked and a position, which the builder always passes as 0.
     */
    public interface OnButtonClickListener {
        void onButtonClick(BasePopupView dialog, int position);
    }
}
