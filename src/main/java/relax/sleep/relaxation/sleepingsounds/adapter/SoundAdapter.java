/*
 * Binds a sectioned list of sounds to rows. Header rows show a section title; item rows show a
 * name, icon, playing state, volume slider and premium badge. The badge appears only when the user
 * is not upgraded, rewarded ads are on, the sound's name matches one of twelve localized names,
 * and that sound's premium_sounds_ preference is still false. Dragging a slider updates the
 * Sound's volume; setVolumeOptions decides whether the adapter applies and saves that volume
 * itself or passes the Sound to a VolumeListener. After refreshUpgradeUser, rows must be bound
 * again before a changed upgrade flag shows.
 */
package relax.sleep.relaxation.sleepingsounds.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;

import unnamed.Logger;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.SoundNames;

public class SoundAdapter extends BaseSectionQuickAdapter<SoundSection, BaseViewHolder> {

    /**
     * Used only to build the preference key through SoundNames when a slider volume is saved.
     */
    private Context context;
    /**
     * When false, the adapter applies slider volumes to the player and saves them; when true, it
     * only notifies volumeListener. It starts false until setVolumeOptions is called.
     */
    private boolean volumeEnabled;

    /**
     * Localized display names of the sounds that can carry a badge. A row matches one when this
     * string equals its Sound's getName(), so the comparison uses the resource language active
     * when the adapter was built.
     */
    private String clockName = "";
    private String keyboardName = "";
    private String meditationBellName = "";
    private String violinName = "";
    private String harpName = "";
    private String windChimeName = "";
    private String catPurringName = "";
    private String whaleName = "";
    private String wiperName = "";
    private String carsPassingName = "";
    private String guzhengName = "";
    private String owlName = "";

    /**
     * Read in the constructor and again by refreshUpgradeUser; while true, no badge is shown for
     * any row.
     */
    private boolean upgradeUser;
    /**
     * Read only in the constructor, so a later change to show_rewarded_ads affects only a newly
     * created adapter.
     */
    private boolean showRewardedAds;

    public SoundAdapter(Context context, List<SoundSection> data) {
        // Item rows inflate item_sound and section headers inflate item_sound_header.
        super(R.layout.item_sound, R.layout.item_sound_header, data);
        this.volumeEnabled = false;
        this.context = context;

        // Names are resolved once here rather than on each bind, so convert only compares strings.
        clockName = App.getInstance().getString(R.string.clock);
        keyboardName = App.getInstance().getString(R.string.keyboard);
        meditationBellName = App.getInstance().getString(R.string.meditation_bell);
        violinName = App.getInstance().getString(R.string.violin);
        harpName = App.getInstance().getString(R.string.harp);
        windChimeName = App.getInstance().getString(R.string.wind_chime);
        catPurringName = App.getInstance().getString(R.string.cat_purring);
        whaleName = App.getInstance().getString(R.string.whale);
        wiperName = App.getInstance().getString(R.string.wiper);
        carsPassingName = App.getInstance().getString(R.string.cars_passing);
        guzhengName = App.getInstance().getString(R.string.guzheng);
        owlName = App.getInstance().getString(R.string.owl);
        // A missing preference reads as false, which means not upgraded and, with
        // show_rewarded_ads also false, no badges.
        upgradeUser = PrefsUtil.getBoolean("upgrade_user", false);
        showRewardedAds = PrefsUtil.getBoolean("show_rewarded_ads", false);
    }

    /**
     * The slider listeners read both fields when they fire, so a change here affects the next
     * slider movement in every row, including rows already bound.
     */
    public void setVolumeOptions(boolean enabled, VolumeListener listener) {
        volumeEnabled = enabled;
        volumeListener = listener;
    }

    /**
     * Only the field changes; badges already on screen stay as they are until their rows are bound
     * again.
     */
    public void refreshUpgradeUser() {
        upgradeUser = PrefsUtil.getBoolean("upgrade_user", false);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SoundSection item) {
        TextView sound_header_tv = (TextView) helper.getView(R.id.sound_header_tv);
        sound_header_tv.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundSection item) {
        // item.t holds the Sound for a non-header row.
        final Sound sound = item.t;
        helper.setText(R.id.title_tv, sound.getName());

        ImageView soundIv = helper.getView(R.id.sound_iv);
        ImageView sound2Iv = helper.getView(R.id.sound2_iv);
        soundIv.setImageResource(sound.getImageResId());
        sound2Iv.setImageResource(sound.getImageResId());
        // Both icons get the same image, and taps on either are routed to the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.sound_iv);
        // Volume
        SeekBar seekBar = helper.getView(R.id.sound_sb);
        // Volume is a float scaled by 10 for the slider; for example, 0.5 becomes progress 5, and
        // the cast truncates 0.55 to 5. This runs before the new listener is attached, and
        // tracking is false outside a touch, so the call writes nothing back.
        seekBar.setProgress((int) (sound.getVolume() * 10.0f));

        helper.addOnClickListener(R.id.sound2_iv);

        // Playing group and Playing button
        if (sound.isSelected()) {
            // A selected sound shows the playing group instead of sound_iv. Both branches set both
            // views, so a recycled row never keeps the previous sound's state.
            helper.getView(R.id.playing_group).setVisibility(View.VISIBLE);
            soundIv.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.playing_group).setVisibility(View.GONE);
            soundIv.setVisibility(View.VISIBLE);
        }

        // vip_iv marks an unselected sound whose premium flag is still false, vip_iv2 marks a
        // selected one, and both are hidden once the flag is true. Example: not upgraded, rewarded
        // ads on, name equal to R.string.harp, premium_sounds_harp false and the sound selected
        // gives vip_iv GONE and vip_iv2 VISIBLE.
        if (!upgradeUser && showRewardedAds) {
            if (clockName.equals(sound.getName())) {
                // The premium flag is read on every bind, so once it is set elsewhere, binding the
                // row again hides the badge without refreshing this adapter.
                if (!PrefsUtil.getBoolean("premium_sounds_clock", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (keyboardName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_keyboard", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (meditationBellName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_meditation_bell", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (violinName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_violin", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (harpName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_harp", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (windChimeName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_wind_chime", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (catPurringName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_cat_purring", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (whaleName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_whale", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (wiperName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_wiper", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (carsPassingName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_cars_passing", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (guzhengName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_guzheng", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else if (owlName.equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_owl", false)) {
                    if (sound.isSelected()) {
                        helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.vip_iv).setVisibility(View.VISIBLE);
                        helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                    helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
                }
            } else {
                // A sound matching none of the twelve names never gets a badge.
                helper.getView(R.id.vip_iv).setVisibility(View.GONE);
                helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
            }
        } else {
            // If the user is upgraded or rewarded ads are off, both badges are hidden for every
            // sound.
            helper.getView(R.id.vip_iv).setVisibility(View.GONE);
            helper.getView(R.id.vip_iv2).setVisibility(View.GONE);
        }

        // A new listener is attached on each bind because it captures this row's Sound; without
        // it, a recycled SeekBar would keep writing to the sound it showed before.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made during a touch drag are acted on, which ignores the
                // setProgress call made while binding.
                if (tracking) {
                    // For example, progress 7 sets the volume to 0.7f.
                    sound.setVolume(progress / 10.0f);

                    // When the Sound has no player, only the model value and the saved preference
                    // change.
                    if (!volumeEnabled && sound.getAudioPlayer() != null) {
                        sound.getAudioPlayer().setVolume(sound.getVolume());
                    }

                    if (!volumeEnabled) {
                        // The volume is stored under this sound's SoundNames key with _volume
                        // appended, so each sound keeps its own value.
                        PrefsUtil.putFloat(SoundNames.INSTANCE.getSoundKey(context, sound.getName()) + "_volume", sound.getVolume());
                    } else {
                        // In listener mode nothing is saved here; the listener receives the Sound
                        // with its volume already updated.
                        if (volumeListener != null) {
                            volumeListener.onVolumeChanged(sound);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger.logSeekBarTouch();
                // This flag is shared by every row's listener and stays true while any slider is
                // being dragged.
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger.logSeekBarTouch();
                tracking = false;
            }
        });
    }

    /**
     * Called with a Sound after a user drag changed its volume, but only while volume options are
     * enabled.
     */
    public interface VolumeListener {
        void onVolumeChanged(Sound sound);
    }

    /**
     * A single field for the whole adapter, not one per row; only the touch callbacks set it.
     */
    private boolean tracking;
    private VolumeListener volumeListener;
}
