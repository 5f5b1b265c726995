/*
 * Shows a centered XPopup list dialog with a title, a scrolling list of strings with one
 * preselected entry, and an optional neutral button. Builder collects the items, the selection and
 * the listeners; build creates the dialog and applies the XPopup settings, and create also shows
 * it. When XPopup creates the view, onCreate fills the title, sets up the recycler view with its
 * adapter and item-click handler, and wires the neutral button. Every click dismisses the dialog
 * before calling its listener, and onDismiss forwards to the optional dismiss listener.
 */
package relax.sleep.relaxation.sleepingsounds.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.XMenuDialogAdapter;

import unnamed.Logger;

public class XMenuDialog extends CenterPopupView {

    private String title;
    private Context context;
    private String selectedItem;
    private List<String> items;
    private XMenuDialogAdapter adapter;
    private OnNeutralClickListener neutralClickListener;
    private OnItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private String neutralText;
    private TextView neutralTv;

    /**
     * Only stores its arguments; no view work happens until onCreate. itemClickListener, and
     * neutralClickListener whenever neutralText is non-empty, are called without null checks, so
     * they must be set in those cases.
     */
    public XMenuDialog(Context context,
                       String title,
                       String neutralText,
                       String selectedItem,
                       List<String> items,
                       OnItemClickListener itemClickListener,
                       OnNeutralClickListener neutralClickListener,
                       OnDismissListener dismissListener){
        super(context);
        this.itemClickListener = itemClickListener;
        this.neutralClickListener = neutralClickListener;
        this.items = items;
        this.context = context;
        this.title = title;
        this.neutralText = neutralText;
        this.selectedItem = selectedItem;
        this.dismissListener = dismissListener;
    }

    /**
     * Must run after initRecyclerView has assigned adapter, because it registers on that adapter.
     */
    private void initOnItemClick() {
        // dismiss runs before the item is read, so it has already run even if the
        // lookup fails and the listener is skipped.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            String item;
            try {
                item = (String) adapter1.getItem(position);
            } catch (Exception e) {
                Logger.e(e.toString());
                return;
            }
            Logger.d("position: " + position + " ,item：" + item);
            // The item string is passed as the CharSequence argument along with its list position.
            itemClickListener.onItemClick(this, view, position, item);
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The dismiss listener is optional, so a null listener is skipped.
        if (dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textView = findViewById(R.id.title_tv);
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(title)){
            textView.setText(title);
        } else {
            textView.setVisibility(View.GONE);
        }

        initRecyclerView(findViewById(R.id.recycler_view));
        neutralTv = findViewById(R.id.neutral_tv);
        // The button is shown only for non-empty text; otherwise it is hidden and
        // neutralClickListener is never used.
        if (!TextUtils.isEmpty(neutralText)){
            neutralTv.setText(neutralText);
            neutralTv.setOnClickListener(v -> {
                dismiss();
                // The which argument is always 0 for this button.
                neutralClickListener.onNeutralClick(this, 0);
            });
        } else {
            neutralTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called only from onCreate, so adapter stays null until the popup's view is created.
     */
    private void initRecyclerView(MaxHeightRecyclerView recyclerView){
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // selectedItem may be null when the builder's index was out of range, and is then handed
        // on to the adapter as null.
        adapter = new XMenuDialogAdapter(context, items, selectedItem);
        recyclerView.setAdapter(adapter);
        initOnItemClick();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_dialog_x_menu;
    }

    public interface OnNeutralClickListener {
        void onNeutralClick(XMenuDialog dialog, int which);
    }

    public interface OnItemClickListener {
        void onItemClick(XMenuDialog dialog, View view, int which, CharSequence text);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * cancelable is public and defaults to true, and build applies it to both back-press and
     * outside-touch dismissal.
     */
    public static class Builder {
        private Context context;
        public boolean cancelable = true;
        private String title;
        private String neutralText;
        private OnNeutralClickListener neutralClickListener;
        private OnItemClickListener itemClickListener;
        private OnDismissListener dismissListener;
        private List<String> items;
        /**
         * Defaults to 0, so the first item is preselected unless setOnItemClickListener changes
         * it.
         */
        private int selectedIndex;
        private XMenuDialog dialog;

        public Builder(Context context) {
            this.context = context;
            if (this.context == null){
                this.context = App.getContext();
            }
        }

        /**
         * Same as build, plus a call to show on the new dialog.
         */
        public XMenuDialog create(){
            XMenuDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public XMenuDialog.Builder setTitle(String title) {
            return this;
        }

        /**
         * Replaces any earlier items with a new list holding the varargs in order.
         */
        public XMenuDialog.Builder setItems(String... items) {
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }

        /** A closing button under the list. */
        public XMenuDialog.Builder setPositiveText(String text) {
            this.neutralText = text;
            // The listener is a no-op, so the dismiss in onCreate's click handler is the button's
            // only effect.
            this.neutralClickListener = (dialog, which) -> {
            };
            return this;
        }

        /**
         * selectedIndex picks the preselected item in build.
         */
        public XMenuDialog.Builder setOnItemClickListener(int selectedIndex, OnItemClickListener itemClickListener) {
            this.selectedIndex = selectedIndex;
            this.itemClickListener = itemClickListener;
            return this;
        }

        public XMenuDialog build(){
            // items must be set before this, or items.size() throws. With items A, B, C: index 1
            // selects B, index 5 gives null, and index -1 passes the check but makes items.get
            // throw.
            dialog = new XMenuDialog(context,title, neutralText,
                    selectedIndex < items.size() ? items.get(selectedIndex) : null , items, itemClickListener, neutralClickListener, dismissListener);
            // Only configures the popup and does not show it; each build replaces the stored
            // dialog field with a new dialog.
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.dismissOnBackPressed(cancelable);
            builder.dismissOnTouchOutside(cancelable);
            builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
            builder.asCustom(dialog);
            return dialog;
        }
    }
}
