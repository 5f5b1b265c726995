/*
 * Binds sound scenes to draggable list rows, each with a name, a rounded cover image and a remove
 * button. Drag support comes from the base adapter. The host sets edit mode and the native ad
 * view, and both take effect on the next bind because the setters do not refresh the list. Preset
 * scenes use a bundled image and cannot be removed; user scenes load an image from a stored path.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.utils.DimensionUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MainSoundAdapter extends BaseItemDraggableAdapter<MainSound, BaseViewHolder> {

    /**
     * When true, the remove button is hidden on every row, including removable ones.
     */
    private boolean editMode;
    /** The native ad's view while one is shown in the list (the row of itemType 1). */
    public View nativeAdItem;

    public MainSoundAdapter(List<MainSound> data) {
        super(R.layout.item_main_sound_scene, data);
    }

    public void setNativeAdItem(View nativeAdItem) {
        this.nativeAdItem = nativeAdItem;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainSound item) {
        helper.setText(R.id.scene_name, item.getName());
        // Registers the remove button so the host's child-click listener receives taps on it.
        helper.addOnClickListener(R.id.remove);

        // Preset scenes (or ones without a custom image) use the bundled resource
        if (item.isPreset || TextUtils.isEmpty(item.getImagePath())) {
            Glide.with(mContext).load(item.getResId())
                    .placeholder(R.color.default_background_bg)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(DimensionUtils.dpToPx(8.0F))))
                    .into((ImageView) helper.getView(R.id.scene_image));
        } else {
            // User scenes load from a file path, so a missing file leaves only the placeholder.
            Glide.with(mContext).load(item.getImagePath())
                    .placeholder(R.color.default_background_bg)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(DimensionUtils.dpToPx(8.0F))))
                    .into((ImageView) helper.getView(R.id.scene_image));
        }

        // A user scene shows remove only outside edit mode; for example, a non-preset scene in
        // edit mode stays hidden.
        if (editMode) {
            helper.setVisible(R.id.remove, false);
        } else {
            helper.setVisible(R.id.remove, !item.isPreset);
        }
    }
}
