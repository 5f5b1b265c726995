/*
 * Binds each timer option string into an item_set_timer row by writing it as the text of timer_tv,
 * while the base adapter handles the list and view recycling.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;

public class SetTimerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SetTimerAdapter(List<String> data) {
        super(R.layout.item_set_timer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.timer_tv, item);

    }
}
