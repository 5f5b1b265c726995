/*
 * Shows every image of one album in its own row, loading each item's file path through Glide with
 * a loading placeholder until the bitmap is ready. Items with a null or empty path are skipped,
 * which leaves the recycled image view unchanged.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;

public class LocalAlbumDetailAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

    public LocalAlbumDetailAdapter(List<ImageItem> data) {
        // The list passed in becomes the adapter's initial data, for example an album's
        // imageItems.
        super(R.layout.layout_local_album_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        if (item != null) {
            String imgPath = item.getPath();
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(mContext)
                        .load("file://" + imgPath)
                        .placeholder(R.drawable.image_loading_icon)
                        .into((ImageView) helper.getView(R.id.image));
            }
        }


    }

}
