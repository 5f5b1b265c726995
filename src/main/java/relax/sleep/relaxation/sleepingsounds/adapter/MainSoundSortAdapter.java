/*
 * Binds each MainSound to a grid cell of item_main_sound_sort, with its name and a center-cropped
 * image with rounded corners. The sort screen switches dragging on and off through setDragEnabled.
 * A cell can be dragged only when this flag and the base adapter's own drag setup both allow it.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.utils.DimensionUtils;

/** The scenes on the sort screen, in a grid whose cells a long press drags. */
public class MainSoundSortAdapter extends BaseItemDraggableAdapter<MainSound, BaseViewHolder> {
    /**
     * False by default, so no cell can be dragged until setDragEnabled(true) is called.
     */
    private boolean dragEnabled;

    public MainSoundSortAdapter(List<MainSound> data) {
        super(R.layout.item_main_sound_sort, data);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isItemDraggable() {
        return dragEnabled && super.isItemDraggable();
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSound item) {
        helper.setText(R.id.scene_name, item.getName());
        // Presets always use their bundled resource, even when they have an image path; other
        // scenes use their path unless it is empty.
        Object image = item.isPreset || TextUtils.isEmpty(item.getImagePath()) ? item.getResId() : item.getImagePath();
        // The placeholder colour shows while the image loads. The 8 dp corner radius is converted
        // to pixels by DimensionUtils before rounding.
        Glide.with(mContext).load(image)
                .placeholder(R.color.default_background_bg)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DimensionUtils.dpToPx(8.0F))))
                .into((ImageView) helper.getView(R.id.scene_image));
    }
}
