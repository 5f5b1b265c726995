/*
 * Binds the sounds currently playing to rows with an image, a remove button and a volume seek bar.
 * Seek bar progress is ten times the volume. Only user drags write back to the sound and notify
 * the volume listener; the initial progress set during binding does not.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;

import unnamed.Logger;

public class SelectedSoundsAdapter extends BaseQuickAdapter<Sound, BaseViewHolder> {

    private SoundAdapter.VolumeListener listener;
    /**
     * One flag is shared by all rows. It is true only between the start and end of a touch, which
     * keeps the setProgress call made during binding from writing the volume back.
     */
    private boolean tracking;

    public SelectedSoundsAdapter(List<Sound> data) {
        super(R.layout.item_playing_sound, data);
    }

    /**
     * The listener may stay null; volume changes are then stored on the sound only.
     */
    public void setListener(SoundAdapter.VolumeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Sound sound) {
        helper.setImageResource(R.id.image, sound.getImageResId());
        helper.addOnClickListener(R.id.remove);
        SeekBar seekBar = helper.getView(R.id.seek_bar);
        // Volume is kept in tenths of the seek bar progress
        seekBar.setProgress((int) (sound.getVolume() * 10));
        // A fresh listener is set on each bind, so a recycled seek bar updates the sound that is
        // currently bound to it.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!tracking) return;
                sound.setVolume(progress / 10f);
                if (listener != null) {
                    listener.onVolumeChanged(sound);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.logTouch();
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.logTouch();
                tracking = false;
            }
        });
    }
}
