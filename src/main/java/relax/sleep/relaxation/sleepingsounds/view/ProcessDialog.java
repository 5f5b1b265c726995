/*
 * Shows a centered XPopup dialog with an optional message. Callers set the cancel flags and the
 * message, then call showDialog, which copies the flags into an XPopup builder, attaches this view
 * and shows it. When the view is created, onCreate either fills the text view or hides it.
 * dismissDialog closes the dialog, and errors thrown on detach are printed instead of propagating.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.XPopup;

public class ProcessDialog extends CenterPopupView {

    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private String message;
    private Context context;

    /**
     * A null context falls back to the application context, so the builder in showDialog always
     * gets one.
     */
    public ProcessDialog(Context context){
        super(context);
        this.context = context;
        if (this.context == null){
            this.context = App.getContext();
        }
    }

    /**
     * The flags are read only here, so setCancelable and setCanceledOnTouchOutside must be called
     * before this; changing them later has no effect on a dialog already shown.
     */
    public ProcessDialog showDialog(){
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(true);
        builder.dismissOnBackPressed(cancelable);
        builder.dismissOnTouchOutside(canceledOnTouchOutside);
        builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
        builder.asCustom(this);
        show();
        return this;
    }

    public void dismissDialog(){
        dismiss();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.content_tv);
        // A null or empty message hides the text view rather than leaving an empty line in the
        // popup.
        if (!TextUtils.isEmpty(message)){
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception from the parent's detach is printed and swallowed, so tearing down the
        // window cannot crash the caller.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_process_dialog_my;
    }
}
