/*
 * Shows a list of strings as menu rows and puts a check icon to the right of each row whose text
 * equals the selection string given at construction.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;

public class XMenuDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private String selectedTextStr;

    public XMenuDialogAdapter(Context context, List<String> data, String selectedTextStr) {
        super(R.layout.item_x_dialog_radio, data);

        this.context = context;
        this.selectedTextStr = selectedTextStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.menu_name, item);
        TextView tv = helper.getView(R.id.menu_name);
        // A null selection marks no row, and every item equal to it is marked.
        if (selectedTextStr != null && selectedTextStr.equals(item)) {
            Drawable right = context.getResources().getDrawable(R.drawable.item_dialog_ok_icon);
            // setCompoundDrawables draws a drawable only within the bounds it already has, so they
            // are set to its minimum size first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tv.setCompoundDrawables(null, null, right, null);
        } else {
            // Recycled rows may still carry an earlier icon, so it is cleared here.
            tv.setCompoundDrawables(null, null, null, null);
        }
    }
}
