/*
 * Listens to a seek bar and, for moves the user makes, sets the music stream's volume to the bar's
 * progress. It uses the AudioManager of the fragment's activity. Touch start and stop do nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The volume dialog's bar: a drag sets the system music volume. The fragment's volume receiver
 * then updates the icons.
 */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final SoundFragment fragment;

    public VolumeSeekBarListener(SoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so setting the bar programmatically never writes the
        // volume back. A detached fragment, with no activity, is skipped too.
        if (fromUser && fragment.getActivity() != null) {
            AudioManager audioManager = (AudioManager) fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Progress is used as the raw volume index, so the bar's range has to match the
            // stream's volume steps. Flag 0 shows no system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
