/*
 * Binds app recommendation entries to rows showing a title, a description and an icon. The icon
 * comes from a remote URL through Glide when one is set, and otherwise from a bundled drawable id.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.AppRecommend;
import com.bumptech.glide.Glide;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommend, BaseViewHolder> {

    Activity activity;

    public AppRecommendAdapter() {
        super(R.layout.item_app_recommend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppRecommend item) {
        helper.setText(R.id.title, item.getAppName());
        helper.setText(R.id.detail, item.getDescription());
        // A non-empty URL wins over the resource id. An id of 0 means there is no bundled icon, so
        // neither branch runs and the icon view is left untouched.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageView iv = helper.getView(R.id.icon);
            Glide.with(activity)
                    .load(item.getIconUrl())
                    .into(iv);
        } else if (item.getIconId() != 0) {
            helper.setImageResource(R.id.icon, item.getIconId());
        }
    }
}
