/*
 * Binds a grid of cover choices for saving a custom scene. Item 0 is the user's own photo slot and
 * every other item is a drawable resource id. The host sets the custom image path and the selected
 * id, and they appear on the next bind. Each row shows a rounded image, an edit badge only on slot
 * 0, and a cover over whichever item equals the selected id.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.utils.DimensionUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SaveCustomAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Defaults to this drawable's id, so no cover shows until the host selects a value that
     * appears in the data.
     */
    private int selectedId = R.drawable.select_photo_bg;
    /**
     * Null or empty means slot 0 shows the take-photo prompt instead of a user picture.
     */
    private String customPath = null;

    public SaveCustomAdapter(List<Integer> data) {
        super(R.layout.item_save_custom, data);
    }

    public void setSelectedImage(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setCustomImagePath(String customPath) {
        this.customPath = customPath;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Item 0 is the slot for the user's own picture
        if (item == 0) {
            if (TextUtils.isEmpty(customPath)) {
                Glide.with(mContext).load(R.drawable.take_photo_bg)
                        .placeholder(R.color.default_background_bg)
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners(DimensionUtils.dpToPx(8.0F))))
                        .into((ImageView) helper.getView(R.id.image));
            } else {
                // The memory cache is skipped for the custom path, so each bind decodes the image
                // from disk cache or from the file rather than reusing a bitmap held in memory for
                // that path.
                RequestBuilder<?> r = Glide.with(mContext)
                        .load(customPath)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                        .placeholder(R.color.default_background_bg);
                r.transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DimensionUtils.dpToPx(8.0F)))).into((ImageView) helper.getView(R.id.image));
            }
            // Only the custom slot shows the edit badge; resource items hide it.
            helper.setVisible(R.id.image_edit, true);
        } else {
            // The item value itself is a drawable resource id.
            Glide.with(mContext).load(item)
                    .placeholder(R.color.default_background_bg)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(DimensionUtils.dpToPx(8.0F))))
                    .into((ImageView) helper.getView(R.id.image));
            helper.setVisible(R.id.image_edit, false);
        }

        // item unboxes here, so values are compared; the cover marks the selected choice, and
        // setSelectedImage(0) marks the custom slot.
        helper.setVisible(R.id.image_cover, selectedId == item);
    }
}
