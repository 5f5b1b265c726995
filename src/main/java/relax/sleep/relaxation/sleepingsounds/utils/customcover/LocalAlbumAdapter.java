/*
 * Binds each album from the scanner's list into a layout_local_album_item row. The album's first
 * image, loaded from its file path and center-cropped with 8dp rounded corners, becomes the cover,
 * and a formatted string with the album name and image count fills the count text. Albums that are
 * null or have no images are left unbound, so a recycled row keeps whatever it showed before.
 */
package relax.sleep.relaxation.sleepingsounds.utils.customcover;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.DimensionUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LocalAlbumAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {

    public LocalAlbumAdapter() {
        // Starts with no data; the album list is supplied later through the base adapter.
        super(R.layout.layout_local_album_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBucket item) {
        if (item != null && item.imageItems.size() > 0) {
            bindCover(helper, item);
            bindCountText(helper, item);
        }
    }

    private void bindCountText(BaseViewHolder helper, ImageBucket item) {
        // For the all album this count is capped at 50, so the text shows at most 50 for it.
        int count = item.count;
        String bucketName = item.bucketName;
        if (!TextUtils.isEmpty(bucketName)) {
            helper.setText(R.id.count_text, mContext.getString(R.string.cml_action_album_manager_record_tip, bucketName, count));
        }
    }

    private void bindCover(BaseViewHolder helper, ImageBucket item) {
        ImageItem imageItem = item.imageItems.get(0);
        if (imageItem == null) {
            return;
        }
        String imgPath = imageItem.getPath();
        if (!TextUtils.isEmpty(imgPath)) {
            MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new RoundedCorners(DimensionUtils.dpToPx(8f))
            );
            Glide.with(mContext)
                    .load("file://" + imgPath)
                    .placeholder(R.drawable.image_loading_icon)
                    .transform(multiTransformation)
                    .into((ImageView) helper.getView(R.id.img));
        }
    }
}
