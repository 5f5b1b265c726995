/*
 * Runs the sound-mixing screen: a sectioned three-column grid of looping sounds that the user
 * toggles on and off, a play/stop button, a sleep timer and a volume dialog that lists the
 * selected sounds. Each Sound in the grid adapter carries its own selected, playing and volume
 * state plus an optional AmbientSoundPlayer, and many methods walk the adapter data, skipping
 * header rows, to read or change that state. Selection and volume are saved per sound in
 * preferences, and the grid is rebuilt from them on the next start. Premium sounds go through a
 * dialog and rewarded-ad flow that ends by toggling a remembered pending sound, and EventBus
 * events pause, resume, set the timer or save the current mix.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import relax.sleep.relaxation.sleepingsounds.utils.ServiceLauncher;
import relax.sleep.relaxation.sleepingsounds.utils.TimeFormatUtils;
import relax.sleep.relaxation.sleepingsounds.utils.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import relax.sleep.relaxation.sleepingsounds.view.XDialog;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.UUID;

import me.toptas.fancyshowcase.FancyShowCaseView;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.activity.PremiumUpgradeActivity;
import relax.sleep.relaxation.sleepingsounds.activity.SaveCustomActivity;
import relax.sleep.relaxation.sleepingsounds.activity.SetTimerActivity;
import relax.sleep.relaxation.sleepingsounds.adapter.SelectedSoundsAdapter;
import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;
import relax.sleep.relaxation.sleepingsounds.view.WrapContentGridLayoutManager;

public class SoundFragment extends BaseFragment {

    private WrapContentGridLayoutManager gridLayoutManager;

    /**
     * Countdown chip shown in place of timerIcon while a timer runs; the two are always switched
     * together, in applyTimerOption, restoreTimerState and the end branch of countdownTask.
     */
    private LinearLayout timerGroup;
    private ImageView timer2Icon;
    private TextView timerText;
    /**
     * Play/stop card. It is made visible when a sound starts while it is hidden, and it is scaled
     * out and set GONE once no sound remains selected.
     */
    private CardView playGroup;

    /**
     * Shows how many sounds are selected; it is rewritten after each toggle, pending toggle and
     * removal from the dialog.
     */
    private TextView soundSizeText;
    private ImageView startStopIcon;
    private ImageView soundIcon;
    /**
     * dialogSoundIcon and dialogVolumeBar point into the volume dialog that is currently open and
     * are nulled when it is dismissed, so VolumeChangeReceiver updates them only while the dialog
     * is shown.
     */
    private ImageView dialogSoundIcon;

    /**
     * The four drawables are loaded once in initViews and then swapped onto the icons, so every
     * state change reuses the same objects.
     */
    private Drawable startDrawable;
    private Drawable stopDrawable;
    private Drawable soundDrawable;
    private Drawable soundMutedDrawable;

    private ImageView timerIcon;
    private SeekBar dialogVolumeBar;
    private TextView saveCustomText;
    private RecyclerView soundRecycler;
    private RecyclerView selectedRecycler;

    /**
     * Carries the 15-second ad-load timeout; loadRewardedAd makes a new one for each load attempt.
     */
    private Handler handler;
    /**
     * Absolute end of the sleep timer in milliseconds since the epoch, or 0 when no timer is set.
     * applyTimerOption briefly holds a duration here before turning it into an end time.
     */
    private long timerEnd;

    private View dialogView;

    private MaxRewardedAd rewardedAd;
    private boolean userRewarded;
    /**
     * Makes the ten-second fade start only once per timer run; it is cleared when the countdown
     * ends and when togglePlayback starts playback.
     */
    private boolean fadeOutStarted;
    /**
     * The timeout runnable from the latest load, kept so the load and failure callbacks can remove
     * it from handler.
     */
    private Runnable adTimeoutTask;
    private VolumeChangeReceiver volumeReceiver;

    private SelectedSoundsAdapter selectedAdapter;
    private AudioManager audioManager;

    private SoundAdapter soundAdapter;
    /**
     * True once the current ad has either loaded or failed to load. onAdTimeout checks it, so a
     * timeout that fires after either outcome does nothing.
     */
    private boolean rewardedAdLoaded;
    /**
     * The locked sound the user tapped, held until the reward or the fallback unlock toggles it in
     * applyPendingSoundToggle. pendingPosition is its adapter position, header rows included, used
     * to redraw that cell.
     */
    private Sound pendingSound = null;
    private int pendingPosition = 0;

    /**
     * Set only when a VolumeEvent paused playback. ResumeEvent restarts sounds only in that case,
     * and togglePlayback clears it so a user's own pause is never undone by a later ResumeEvent.
     */
    private boolean pausedByEvent = false;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; every countdown tick runs there.
     */
    private Handler timerHandler = new Handler();

    /**
     * Ticks about once a second while a timer runs. Each tick recomputes the remaining time from
     * timerEnd instead of subtracting a second, so a late tick still shows the true value; with
     * timerEnd 601000 ms ahead the first tick sees about 601000 and the next about 600000.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long remaining = timerEnd - System.currentTimeMillis();
            // At or past the end: ticking stops, the chip turns back into the timer icon and every
            // sound is paused with its player kept. The saved end time stays in preferences until
            // restoreTimerState sees that it has passed and clears it.
            if (remaining <= 0) {
                stopTimerUpdates();
                timerIcon.setVisibility(View.VISIBLE);
                timerGroup.setVisibility(View.GONE);
                startStopIcon.setImageDrawable(startDrawable);
                MainActivity.isPremiumUser = false;
                pauseAll();
                fadeOutStarted = false;
                return;
            }

            timerText.setText(TimeFormatUtils.formatDuration(remaining));
            // The next tick is posted before the fade loop, so the one-second delay is measured
            // from before that loop runs.
            timerHandler.postDelayed(countdownTask, 1000L);

            // Fade the sounds out during the last ten seconds
            if (remaining <= 10_000 && !fadeOutStarted) {
                // Only sounds that have a player are faded. Setting the flag afterwards stops the
                // later ticks, at about 9, 8 and so on seconds, from starting the fade again.
                if (soundAdapter != null) {
                    for (int i = 0; i < soundAdapter.getData().size(); i++) {
                        SoundSection section = soundAdapter.getData().get(i);
                        if (section.isHeader) continue;

                        Sound sound = section.t;
                        if (sound.getAudioPlayer() != null) {
                            sound.getAudioPlayer().startFade();
                        }
                    }
                }
                fadeOutStarted = true;
            }
        }

    };

    private boolean canRetryAd = true;

    /**
     * Binds the screen in a fixed order. The grid is built first because countSelectedSounds reads
     * its adapter, the AudioManager is fetched before the stream volume picks the speaker icon,
     * and restoreSoundPlayers runs only after playGroup is found because it may make it visible.
     */
    @Override
    public void initViews(View rootView) {
        soundRecycler = rootView.findViewById(R.id.recycler_view);
        initSoundRecycler();
        initAudioManager();

        timerIcon = rootView.findViewById(R.id.timer_iv);
        soundSizeText = rootView.findViewById(R.id.sound_size_tv);
        startStopIcon = rootView.findViewById(R.id.start_stop_iv);
        soundIcon = rootView.findViewById(R.id.sound_iv);

        // Shows the count restored from preferences, for example 3 when three sounds were left
        // selected last time.
        soundSizeText.setText("" + countSelectedSounds());

        Drawable timerDrawable = getResources().getDrawable(R.mipmap.ic_timer);
        startDrawable = getResources().getDrawable(R.mipmap.ic_start);
        stopDrawable = getResources().getDrawable(R.mipmap.ic_stop);
        soundDrawable = getResources().getDrawable(R.mipmap.ic_sound);
        soundMutedDrawable = getResources().getDrawable(R.mipmap.ic_sound_slient);

        timerIcon.setImageDrawable(timerDrawable);
        startStopIcon.setImageDrawable(startDrawable);
        soundIcon.setImageDrawable(soundDrawable);

        playGroup = rootView.findViewById(R.id.play_group);
        timerGroup = rootView.findViewById(R.id.timer_group);
        timer2Icon = rootView.findViewById(R.id.timer2_iv);
        timerText = rootView.findViewById(R.id.timer_tv);

        // Tapping either the bare timer icon or the running countdown chip opens the same timer
        // screen.
        timerIcon.setOnClickListener(this::onTimerClicked);
        timerGroup.setOnClickListener(this::onTimerGroupClicked);
        timerText.setTextColor(Color.WHITE);

        startStopIcon.setOnClickListener(this::onPlayButtonClicked);
        // -1 is the int value of opaque white, passed to the dialog as the volume bar tint.
        soundIcon.setOnClickListener(v -> showVolumeDialog(-1, v));

        // A music stream at volume 0 shows the crossed speaker from the start; after that
        // VolumeChangeReceiver keeps the icon current.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            soundIcon.setImageDrawable(soundMutedDrawable);
        } else {
            soundIcon.setImageDrawable(soundDrawable);
        }

        restoreSoundPlayers();

        // The flag is cleared before use so this delayed toggle happens only once; the 500 ms
        // delay lets the view setup finish first.
        if (MainActivity.isHomePressed) {
            MainActivity.isHomePressed = false;
            new Handler().postDelayed(() -> togglePlayback(), 500);
        }
    }

    /**
     * Builds the section list with addSoundsToList, attaches it to a three-column grid and appends
     * a footer row whose link opens the meditation-music prompt. setNewData receives the same list
     * the adapter was built with.
     */
    private void initSoundRecycler() {
        ArrayList<SoundSection> soundItems = new ArrayList<>();
        addSoundsToList(soundItems);

        soundAdapter = new SoundAdapter(getActivity(), soundItems);
        soundRecycler.setHasFixedSize(true);
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        soundRecycler.setLayoutManager(gridLayoutManager);
        soundRecycler.setAdapter(soundAdapter);

        soundAdapter.setNewData(soundItems);

        // Inflating against the recycler's parent gives the footer matching layout params, and
        // attachToRoot false leaves adding it to the adapter.
        View footer = getLayoutInflater().inflate(R.layout.item_sound_footer, (ViewGroup) soundRecycler.getParent(), false);
        footer.findViewById(R.id.more_meditation_music_tv).setOnClickListener((v) -> onMoreMusicClicked(v));
        soundAdapter.addFooterView(footer);

        bindItemClick();
    }

    /**
     * Taps on the child views of a cell go to onSoundItemClicked, which does all the toggling.
     */
    private void bindItemClick() {
        soundAdapter.setOnItemChildClickListener((adapter, view, position) -> onSoundItemClicked(adapter, view, position));

        soundAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    /**
     * Rebuilds the dialog list from the grid each time the volume dialog opens, handing the
     * adapter the grid's own Sound objects in grid order. A selection with no sounds shows the
     * empty layout, volume changes go to onSelectedVolumeChanged and child taps to
     * onSelectedSoundRemoved.
     */
    private void initSelectedSoundsRecycler() {
        ArrayList<Sound> selectedSounds = new ArrayList<>();
        for (int i = 0; i < soundAdapter.getData().size(); i++) {
            SoundSection section = soundAdapter.getData().get(i);
            if (section.isHeader) continue;

            Sound sound = section.t;
            if (sound != null && sound.isSelected()) {
                selectedSounds.add(sound);
            }
        }

        selectedAdapter = new SelectedSoundsAdapter(selectedSounds);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectedRecycler.setAdapter(selectedAdapter);
        selectedAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) selectedRecycler.getParent());
        selectedAdapter.setListener(sound -> onSelectedVolumeChanged(sound));
        selectedAdapter.setOnItemChildClickListener((adapter, view, position) -> onSelectedSoundRemoved(adapter, view, position));
    }

    /**
     * Toggles the tapped grid sound. The cast throws for positions that do not hold a
     * SoundSection, and the exception is only logged. Selecting an eleventh sound is refused: with
     * 10 already selected, tapping an unselected sound shows a toast, while deselecting is always
     * allowed.
     */
    private void onSoundItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Sound sound = null;
        try {
            sound = ((SoundSection) adapter.getItem(position)).t;
        } catch (Exception e) {
            Logger.error(e.toString());
            return;
        }
        if (sound == null) return;
        Logger.debug("position: " + position + " ,item：" + sound.toString());

        if (countSelectedSounds() >= 10 && !sound.isSelected()) {
            ToastUtils.showShort(getString(R.string.maxium_sound_number));
            return;
        }
        // Gating applies only to selecting, only while the rewarded-ads preference is on and only
        // for users without the upgrade flag. The tapped sound is remembered first so the reward
        // path can toggle it later. Names are compared with the same localized string resources
        // that addSoundsToList sets; each listed sound has its own unlock key, and any other sound
        // passes straight through.
        if (!sound.isSelected() && PrefsUtil.getBoolean("show_rewarded_ads", false) && !PrefsUtil.getBoolean("upgrade_user", false)) {
            pendingSound = sound;
            pendingPosition = position;

            if (App.getInstance().getString(R.string.clock).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_clock", false)) {
                    showPremiumDialog("premium_sounds_clock");
                    return;
                }
            } else if (App.getInstance().getString(R.string.keyboard).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_keyboard", false)) {
                    showPremiumDialog("premium_sounds_keyboard");
                    return;
                }
            } else if (App.getInstance().getString(R.string.meditation_bell).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_meditation_bell", false)) {
                    showPremiumDialog("premium_sounds_meditation_bell");
                    return;
                }
            } else if (App.getInstance().getString(R.string.violin).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_violin", false)) {
                    showPremiumDialog("premium_sounds_violin");
                    return;
                }
            } else if (App.getInstance().getString(R.string.harp).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_harp", false)) {
                    showPremiumDialog("premium_sounds_harp");
                    return;
                }
            } else if (App.getInstance().getString(R.string.wind_chime).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_wind_chime", false)) {
                    showPremiumDialog("premium_sounds_wind_chime");
                    return;
                }
            } else if (App.getInstance().getString(R.string.cat_purring).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_cat_purring", false)) {
                    showPremiumDialog("premium_sounds_cat_purring");
                    return;
                }
            } else if (App.getInstance().getString(R.string.whale).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_whale", false)) {
                    showPremiumDialog("premium_sounds_whale");
                    return;
                }
            } else if (App.getInstance().getString(R.string.wiper).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_wiper", false)) {
                    showPremiumDialog("premium_sounds_wiper");
                    return;
                }
            } else if (App.getInstance().getString(R.string.cars_passing).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_cars_passing", false)) {
                    showPremiumDialog("premium_sounds_cars_passing");
                    return;
                }
            } else if (App.getInstance().getString(R.string.guzheng).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_guzheng", false)) {
                    showPremiumDialog("premium_sounds_guzheng");
                    return;
                }
            } else if (App.getInstance().getString(R.string.owl).equals(sound.getName())) {
                if (!PrefsUtil.getBoolean("premium_sounds_owl", false)) {
                    showPremiumDialog("premium_sounds_owl");
                    return;
                }
            }
        }

        // The toggle flips selection, redraws the cell and saves the new state under the sound's
        // key plus "_selected"; applyPendingSoundToggle repeats these steps.
        sound.setSelected(!sound.isSelected());
        adapter.notifyItemChanged(position);

        PrefsUtil.putBoolean(SoundNames.INSTANCE.getSoundKey(getActivity(), sound.getName()) + "_selected", sound.isSelected());

        sound.setPlaying(sound.isSelected());

        // Selecting replaces any old player with a new looping one at the saved volume. The sound
        // is already marked playing, so startPlayback does not replay it; it starts only other
        // idle players and updates the foreground service.
        if (sound.isSelected()) {
            if (sound.getAudioPlayer() != null) {
                sound.getAudioPlayer().stop();
                sound.setAudioPlayer(null);
            }
            AmbientSoundPlayer audioPlayer = new AmbientSoundPlayer();
            audioPlayer.play(sound.getRawId(), sound.getVolume(), true);
            sound.setAudioPlayer(audioPlayer);
            startPlayback();

            sound.setPlaying(sound.isSelected());
            // The card pops in with a 200 ms linear scale and fade from zero, but only if it was
            // hidden.
            if (isAnySoundPlaying()) {
                if (View.GONE == playGroup.getVisibility()) {
                    playGroup.setVisibility(View.VISIBLE);

                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(playGroup, "scaleX", 0f, 1f);
                    scaleX.setDuration(200);

                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(playGroup, "scaleY", 0f, 1f);
                    scaleY.setDuration(200);

                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(playGroup, "alpha", 0f, 1f);
                    fadeIn.setDuration(200);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(scaleX, scaleY, fadeIn);
                    animatorSet.start();
                }

                startStopIcon.setImageDrawable(stopDrawable);
                MainActivity.isPremiumUser = true;
            }
        } else {
            // Deselecting stops and drops the player. The card shrinks out only when no sound is
            // left selected.
            if (sound.getAudioPlayer() != null) {
                sound.getAudioPlayer().stop();
                sound.setAudioPlayer(null);
            }

            sound.setPlaying(sound.isSelected());
            if (countSelectedSounds() < 1) {
                if (playGroup.getVisibility() == View.VISIBLE) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(playGroup, "scaleX", 1f, 0f);
                    scaleX.setDuration(200);

                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(playGroup, "scaleY", 1f, 0f);
                    scaleY.setDuration(200);

                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(playGroup, "alpha", 1f, 0f);
                    fadeOut.setDuration(200);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(scaleX, scaleY, fadeOut);
                    animatorSet.start();
                    // GONE is set in the end callback so the shrink stays visible for its full 200
                    // ms; setting it at once would hide the card before the animation plays.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            playGroup.setVisibility(View.GONE);
                        }
                    });

                    // Both steps run only inside the branch where the card was visible, so when
                    // the card was already hidden neither the flag nor the service is touched.
                    MainActivity.isPremiumUser = false;
                    ServiceLauncher.stopForegroundService(getActivity());
                }
            }
        }

        soundSizeText.setText("" + countSelectedSounds());


        // The guide can appear from the second selection on, only while its preference is still
        // true and the repository holds at most 19 sounds; the preference is then set to false so
        // this path shows it just once.
        if (countSelectedSounds() > 1) {
            if (PrefsUtil.getBoolean(PrefKeys.SOUND_GUIDE, true) && SoundRepository.getInstance().getSoundCount() <= 19) {
                showGuide();

                PrefsUtil.putBoolean(PrefKeys.SOUND_GUIDE, false);
            }
        }


    }

    // Toggles the sound that was waiting for a premium unlock
    private void applyPendingSoundToggle() {
        // Runs after a reward or the fallback unlock, away from the tap, so every step is wrapped
        // and any failure is only logged. Unlike onSoundItemClicked it skips the 10-sound limit
        // and the premium checks.
        try {
            Sound sound = pendingSound;
            if (sound == null) return;

            sound.setSelected(!sound.isSelected());
            // The position saved at tap time picks the cell to redraw; it is an adapter position,
            // so header rows are counted in it.
            soundAdapter.notifyItemChanged(pendingPosition);

            PrefsUtil.putBoolean(SoundNames.INSTANCE.getSoundKey(getActivity(), sound.getName()) + "_selected", sound.isSelected());

            sound.setPlaying(sound.isSelected());

            if (sound.isSelected()) {
                if (sound.getAudioPlayer() != null) {
                    sound.getAudioPlayer().stop();
                    sound.setAudioPlayer(null);
                }
                AmbientSoundPlayer audioPlayer = new AmbientSoundPlayer();
                audioPlayer.play(sound.getRawId(), sound.getVolume(), true);
                sound.setAudioPlayer(audioPlayer);
                startPlayback();

                sound.setPlaying(sound.isSelected());
                if (isAnySoundPlaying()) {
                    if (View.GONE == playGroup.getVisibility()) {
                        playGroup.setVisibility(View.VISIBLE);

                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(playGroup, "scaleX", 0f, 1f);
                        scaleX.setDuration(200);

                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(playGroup, "scaleY", 0f, 1f);
                        scaleY.setDuration(200);

                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(playGroup, "alpha", 0f, 1f);
                        fadeIn.setDuration(200);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new LinearInterpolator());
                        animatorSet.playTogether(scaleX, scaleY, fadeIn);
                        animatorSet.start();
                    }

                    startStopIcon.setImageDrawable(stopDrawable);
                    MainActivity.isPremiumUser = true;
                }
            } else {
                if (sound.getAudioPlayer() != null) {
                    sound.getAudioPlayer().stop();
                    sound.setAudioPlayer(null);
                }

                sound.setPlaying(sound.isSelected());
                // The zero-selection and visibility tests are joined into one condition here; the
                // result is the same as the nested tests in onSoundItemClicked.
                if (countSelectedSounds() < 1 && playGroup.getVisibility() == View.VISIBLE) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(playGroup, "scaleX", 1f, 0f);
                    scaleX.setDuration(200);

                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(playGroup, "scaleY", 1f, 0f);
                    scaleY.setDuration(200);

                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(playGroup, "alpha", 1f, 0f);
                    fadeOut.setDuration(200);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.playTogether(scaleX, scaleY, fadeOut);
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            playGroup.setVisibility(View.GONE);
                        }
                    });

                    MainActivity.isPremiumUser = false;
                    ServiceLauncher.stopForegroundService(getActivity());
                }
            }

            soundSizeText.setText("" + countSelectedSounds());

            // Same one-time guide rule as in onSoundItemClicked: at least two selected, preference
            // still on, at most 19 sounds in the repository.
            if (countSelectedSounds() > 1 && PrefsUtil.getBoolean(PrefKeys.SOUND_GUIDE, true)
                    && SoundRepository.getInstance().getSoundCount() <= 19) {
                showGuide();
                PrefsUtil.putBoolean(PrefKeys.SOUND_GUIDE, false);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * The negative button opens the upgrade screen, and the positive one leads to the watch-video
     * prompt carrying the same preference key, which a reward or the fallback unlock later sets to
     * true.
     */
    public void showPremiumDialog(final String featureShareStr) {
        new XDialog.Builder(getActivity())
                .setTitle(R.string.premium_sounds)
                .setMessage(R.string.upgrade_premium_msg2)
                .setNegativeButton(R.string.update_to_premium, this::openPremiumUpgrade)
                .setPositiveButton(R.string.unlock_for_free, (dialog, which) -> showWatchVideoDialog(featureShareStr, dialog, which))
                .create().show();
    }

    /**
     * Handles the remove control in the volume dialog. The dialog item is matched back to the grid
     * by name, and that grid sound is deselected, saved, stopped and its player dropped.
     */
    private void onSelectedSoundRemoved(BaseQuickAdapter adapter, View view, int position) {
        Logger.trace();
        Sound sound = null;

        try {
            sound = (Sound) adapter.getItem(position);
        } catch (Exception exception) {
            Logger.error(exception.toString());
            return;
        }
        if (sound == null) return;
        Logger.debug("position: " + position + " ,item：" + sound.toString());

        // A list that is already empty only hides the recycler; nothing in the grid changes.
        if (selectedAdapter.getData().size() <= 0) {
            selectedRecycler.setVisibility(View.GONE);
            return;
        }

        try {
            // A failed removal is only logged, and the list is redrawn in either case.
            selectedAdapter.remove(position);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        selectedAdapter.notifyDataSetChanged();

        // Removing the last item hides the list, which is why the empty check runs again after
        // removal.
        if (selectedAdapter.getData().size() <= 0) {
            selectedRecycler.setVisibility(View.GONE);
        }

        Sound t;
        // The whole grid is scanned. If no selection remains and the card is visible, it runs the
        // same shrink, flag reset and service stop as deselecting in the grid.
        for (int i = 0; i < soundAdapter.getData().size(); i++) {
            SoundSection section = soundAdapter.getData().get(i);
            if (section.isHeader) continue;

            t = section.t;
            if (t != null && t.getName().equals(sound.getName())) {
                t.setSelected(false);

                soundAdapter.notifyItemChanged(i);
                PrefsUtil.putBoolean(SoundNames.INSTANCE.getSoundKey(getActivity(), t.getName()) + "_selected", t.isSelected());

                t.setPlaying(false);

                if (t.getAudioPlayer() != null) {
                    t.getAudioPlayer().stop();
                    t.setAudioPlayer(null);
                }
                if (countSelectedSounds() < 1) {
                    if (playGroup.getVisibility() == View.VISIBLE) {
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(playGroup, "scaleX", 1f, 0f);
                        scaleX.setDuration(200);

                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(playGroup, "scaleY", 1f, 0f);
                        scaleY.setDuration(200);

                        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(playGroup, "alpha", 1f, 0f);
                        fadeOut.setDuration(200);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new LinearInterpolator());
                        animatorSet.playTogether(scaleX, scaleY, fadeOut);
                        animatorSet.start();
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                playGroup.setVisibility(View.GONE);
                            }
                        });

                        MainActivity.isPremiumUser = false;
                        ServiceLauncher.stopForegroundService(getActivity());
                    }
                }
            }
        }
        // The counter is refreshed even when no grid sound matched the name.
        soundSizeText.setText("" + countSelectedSounds());
    }

    /**
     * Called with the sound whose volume changed in the dialog. The volume goes to its live
     * player, is saved under the key plus "_volume", and is then copied to the grid sound with the
     * same name, redrawing only that cell and returning at the first match.
     */
    private void onSelectedVolumeChanged(Sound sound) {
        if (sound != null) {
            if (sound.getAudioPlayer() != null) {
                sound.getAudioPlayer().setVolume(sound.getVolume());
            }
            PrefsUtil.putFloat(SoundNames.INSTANCE.getSoundKey(getActivity(), sound.getName()) + "_volume", sound.getVolume());

            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound gridSound = section.t;
                if (gridSound != null && sound.getName().equals(gridSound.getName())) {
                    gridSound.setVolume(sound.getVolume());
                    soundAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Starts each sound that has a player but is not marked playing, then passes the resulting
     * playing state to the foreground-service launcher. Sounds with no player are skipped, so a
     * selected sound needs a player from restoreSoundPlayers or a toggle before this can start it.
     */
    private void startPlayback() {
        if (soundAdapter != null) {
            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound sound = section.t;

                if (sound.getAudioPlayer() != null && !sound.isPlaying()) {
                    sound.getAudioPlayer().cancelLoop();
                    // Players created by restoreSoundPlayers have not played anything yet, so
                    // play() is called after cancelLoop().
                    sound.getAudioPlayer().play(sound.getRawId(), sound.getVolume(), true);
                    sound.setPlaying(true);
                }
            }
        }

        ServiceLauncher.startForegroundService(getActivity(), isAnySoundPlaying(), false);
    }

    /**
     * Counts selected rows and skips headers; returns 0 before the adapter exists. It walks the
     * whole list on each call, and a single toggle calls it several times.
     */
    private int countSelectedSounds() {
        int count = 0;
        if (soundAdapter != null) {
            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound sound = section.t;
                if (sound.isSelected()) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Stops every player but keeps it attached, so a later startPlayback restarts the same
     * players; pauseAllSounds also drops them. All playing flags end up false, so the launcher
     * receives false.
     */
    private void pauseAll() {
        if (soundAdapter != null) {
            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound sound = section.t;
                if (sound.getAudioPlayer() != null) {
                    sound.getAudioPlayer().stop();
                }
                sound.setPlaying(false);
            }
        }

        ServiceLauncher.startForegroundService(getActivity(), isAnySoundPlaying(), false);
    }

    /**
     * Opens the companion package when it is installed; if the package manager gives no launch
     * intent, nothing happens. Otherwise a dialog opens whose install button passes the package
     * name to AppUtils.openMarketPage and then closes the dialog if it is still showing.
     */
    private void onMoreMusicClicked(View view) {
        if (isMusicAppInstalled()) {
            Intent appIntent = getActivity().getPackageManager().getLaunchIntentForPackage("yoga.meditation.yogamusic.meditationmusic");
            if (appIntent != null) {
                startActivity(appIntent);
            }
        } else {
            final View layout = getLayoutInflater().inflate(R.layout.dialog_meditation_music, null);
            XDialog dialog = new XDialog.Builder(getActivity())
                    .setTitle(getString(R.string.more_meditation_music))
                    .setCustomView(layout)
                    .setNegativeButton(getString(R.string.close), null)
                    .create();
            dialog.show();
            layout.findViewById(R.id.install_btn).setOnClickListener((v) -> {
                String url = "yoga.meditation.yogamusic.meditationmusic";
                AppUtils.openMarketPage(url);
                if (dialog.isShow()) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * getPackageInfo throws when the package is absent; the exception is swallowed and installed
     * stays false.
     */
    private boolean isMusicAppInstalled() {
        boolean installed = false;
        try {
            getActivity().getPackageManager().getPackageInfo("yoga.meditation.yogamusic.meditationmusic", 0);
            installed = true;
        } catch (Exception e) {

        }
        return installed;
    }

    /**
     * Returns true at the first non-header sound marked playing, and false when there is no
     * adapter or no sound is playing.
     */
    private boolean isAnySoundPlaying() {
        if (null != soundAdapter) {
            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound sound = section.t;
                if (sound.isPlaying()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used on destroy. It stops every player, drops its reference and clears playing flags, then
     * reports the stopped state to the launcher.
     */
    private void pauseAllSounds() {
        if (soundAdapter != null) {
            for (int i = 0; i < soundAdapter.getData().size(); i++) {
                SoundSection section = soundAdapter.getData().get(i);
                if (section.isHeader) continue;

                Sound sound = section.t;
                if (sound.getAudioPlayer() != null) {
                    sound.getAudioPlayer().stop();
                    sound.setAudioPlayer(null);
                }
                sound.setPlaying(false);
            }
        }

        ServiceLauncher.startForegroundService(getActivity(), isAnySoundPlaying(), false);
    }

    /**
     * Builds the fixed catalogue in display order: a header row for each section followed by its
     * sounds. Each sound gets its icon, localized name and raw resource, then loadSoundVolume
     * restores its saved selection and volume by name. Adapter positions such as pendingPosition
     * count these header rows as well.
     */
    private void addSoundsToList(ArrayList<SoundSection> soundItems) {
        // Header rows are built with the true flag and a title and carry no Sound; every loop in
        // the fragment skips them through isHeader.
        SoundSection soundSection = new SoundSection(true, getString(R.string.rain_thunders));
        soundItems.add(soundSection);

        Sound sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain);
        sound.setName(getString(R.string.light_rain));
        sound.setRawId(R.raw.nature_rain);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_heavy_rain);
        sound.setName(getString(R.string.heavy_rain));
        sound.setRawId(R.raw.nature_heavy_rain);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_thunder);
        sound.setName(getString(R.string.thunder));
        sound.setRawId(R.raw.nature_thunder);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain_on_umbrella);
        sound.setName(getString(R.string.rain_on_umbrella));
        sound.setRawId(R.raw.rain_on_umbrella);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain_on_window);
        sound.setName(getString(R.string.rain_on_window));
        sound.setRawId(R.raw.rain_on_window);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_snow);
        sound.setName(getString(R.string.snow));
        sound.setRawId(R.raw.snow);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain_on_roof);
        sound.setName(getString(R.string.rain_on_roof));
        sound.setRawId(R.raw.rain_on_roof);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain_on_tent);
        sound.setName(getString(R.string.rain_on_tent));
        sound.setRawId(R.raw.rain_on_tent);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_rain_on_puddle);
        sound.setName(getString(R.string.rain_on_puddle));
        sound.setRawId(R.raw.rain_on_puddle);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        // Every section starts the same way: add a header row, then one SoundSection for each
        // sound in that section.
        soundSection = new SoundSection(true, getString(R.string.nature));
        soundItems.add(soundSection);
        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_sea);
        sound.setName(getString(R.string.ocean));
        sound.setRawId(R.raw.ocean);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_lake);
        sound.setName(getString(R.string.lake));
        sound.setRawId(R.raw.nature_sea);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_water);
        sound.setName(getString(R.string.creek));
        sound.setRawId(R.raw.nature_water_flow);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_forest);
        sound.setName(getString(R.string.forest));
        sound.setRawId(R.raw.nature_forest);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_wind_leaves);
        sound.setName(getString(R.string.wind_leaves));
        sound.setRawId(R.raw.wind_leaves);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_wind);
        sound.setName(getString(R.string.wind));
        sound.setRawId(R.raw.nature_wind);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_waterfall);
        sound.setName(getString(R.string.waterfall));
        sound.setRawId(R.raw.waterfall);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_dripping);
        sound.setName(getString(R.string.dripping));
        sound.setRawId(R.raw.nature_dripping);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_underwater);
        sound.setName(getString(R.string.underwater));
        sound.setRawId(R.raw.under_water);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_farm);
        sound.setName(getString(R.string.farm));
        sound.setRawId(R.raw.farm);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_grassland);
        sound.setName(getString(R.string.grassland));
        sound.setRawId(R.raw.grassland);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_fire);
        sound.setName(getString(R.string.fire));
        sound.setRawId(R.raw.nature_firewood);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        soundSection = new SoundSection(true, getString(R.string.animal));
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_bird);
        sound.setName(getString(R.string.bird));
        sound.setRawId(R.raw.animal_bird);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_bird2);
        sound.setName(getString(R.string.bird2));
        sound.setRawId(R.raw.bird2);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_seagull);
        sound.setName(getString(R.string.seagull));
        sound.setRawId(R.raw.seagull);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_frog);
        sound.setName(getString(R.string.frog));
        sound.setRawId(R.raw.animal_frog);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_bird3);
        sound.setName(getString(R.string.frog2));
        sound.setRawId(R.raw.bird3);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_cricket);
        sound.setName(getString(R.string.cricket));
        sound.setRawId(R.raw.animal_cricket);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_cicada);
        sound.setName(getString(R.string.cicada));
        sound.setRawId(R.raw.cicada);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_wolf);
        sound.setName(getString(R.string.wolf));
        sound.setRawId(R.raw.wolf);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_loon);
        sound.setName(getString(R.string.loon));
        sound.setRawId(R.raw.loon);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_cat_purring);
        sound.setName(getString(R.string.cat_purring));
        sound.setRawId(R.raw.cat_purring);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_whale);
        sound.setName(getString(R.string.whale));
        sound.setRawId(R.raw.whale);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_owl);
        sound.setName(getString(R.string.owl));
        sound.setRawId(R.raw.animal_owl);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        soundSection = new SoundSection(true, getString(R.string.transport));
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_train);
        sound.setName(getString(R.string.train));
        sound.setRawId(R.raw.instrument_train);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_car);
        sound.setName(getString(R.string.car));
        sound.setRawId(R.raw.instrument_car);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_aircraft);
        sound.setName(getString(R.string.ariplane));
        sound.setRawId(R.raw.instrument_aircraft);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        soundSection = new SoundSection(true, getString(R.string.city_and_instrument));
        soundItems.add(soundSection);
        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_cafe);
        sound.setName(getString(R.string.cafe));
        sound.setRawId(R.raw.cafe);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_crowd);
        sound.setName(getString(R.string.crowd));
        sound.setRawId(R.raw.crowd);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_heartbeat);
        sound.setName(getString(R.string.heartbeat));
        sound.setRawId(R.raw.heartbeat);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_construction_site);
        sound.setName(getString(R.string.construction_site));
        sound.setRawId(R.raw.construction_site);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_lullaby);
        sound.setName(getString(R.string.lullaby));
        sound.setRawId(R.raw.sleep_tight);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_dryer);
        sound.setName(getString(R.string.dryer));
        sound.setRawId(R.raw.dryer);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_hair_dryer);
        sound.setName(getString(R.string.hair_dryer));
        sound.setRawId(R.raw.hair_dryer);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_vacuum_cleaner);
        sound.setName(getString(R.string.vacuum_cleaner));
        sound.setRawId(R.raw.vacuum_cleaner);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_fan);
        sound.setName(getString(R.string.fan));
        sound.setRawId(R.raw.instrument_fan);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_clock);
        // Clock, keyboard, wiper, cars passing, wind chime, meditation bell, violin, harp and
        // guzheng in this section all have premium checks in onSoundItemClicked, which match them
        // by these same name strings.
        sound.setName(getString(R.string.clock));
        sound.setRawId(R.raw.instrument_clock);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_keyboard);
        sound.setName(getString(R.string.keyboard));
        sound.setRawId(R.raw.instrument_keyborad);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_wiper);
        sound.setName(getString(R.string.wiper));
        sound.setRawId(R.raw.wiper);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_passing_car);
        sound.setName(getString(R.string.cars_passing));
        sound.setRawId(R.raw.cars_passing);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_wind_chime);
        sound.setName(getString(R.string.wind_chime));
        sound.setRawId(R.raw.wind_chime);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_meditation_bell);
        sound.setName(getString(R.string.meditation_bell));
        sound.setRawId(R.raw.meditation_bell);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_violin);
        sound.setName(getString(R.string.violin));
        sound.setRawId(R.raw.violin);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_harp);
        sound.setName(getString(R.string.harp));
        sound.setRawId(R.raw.harp);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_guzheng);
        sound.setName(getString(R.string.guzheng));
        sound.setRawId(R.raw.guzheng);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        // The header and the first sound in this section use the same string resource.
        soundSection = new SoundSection(true, getString(R.string.white_noise));
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_white_noise);
        sound.setName(getString(R.string.white_noise));
        sound.setRawId(R.raw.white_noise);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();

        sound.setImageResId(R.mipmap.ic_brown_noise);
        sound.setName(getString(R.string.brown_noise));
        sound.setRawId(R.raw.brown_noise);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();

        sound.setImageResId(R.mipmap.ic_pink_noise);
        sound.setName(getString(R.string.pink_noise));
        sound.setRawId(R.raw.pink_noise);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        soundSection = new SoundSection(true, getString(R.string.meditation));
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_guitar);
        sound.setName(getString(R.string.guitar));
        sound.setRawId(R.raw.harmony);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_piano);
        sound.setName(getString(R.string.piano));
        sound.setRawId(R.raw.hope_for_better);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);

        sound = new Sound();
        sound.setImageResId(R.mipmap.ic_flute);
        sound.setName(getString(R.string.flute));
        sound.setRawId(R.raw.look_within);
        loadSoundVolume(sound);
        soundSection = new SoundSection(sound);
        soundItems.add(soundSection);
    }

    /**
     * Keys come from SoundNames.getSoundKey for the localized name plus a suffix; missing keys
     * give an unselected sound at volume 0.8. The toggle, removal and volume paths write the same
     * keys.
     */
    private void loadSoundVolume(Sound sound) {
        sound.setSelected(PrefsUtil.getBoolean(SoundNames.INSTANCE.getSoundKey(getActivity(), sound.getName()) + "_selected", false));
        float volume = PrefsUtil.getFloat(SoundNames.INSTANCE.getSoundKey(getActivity(), sound.getName()) + "_volume", 0.8f);
        sound.setVolume(volume);
    }

    /**
     * Gives every previously selected sound an idle player without starting it and shows the card
     * if any were found. Playback begins only when startPlayback finds these players with playing
     * still false.
     */
    private void restoreSoundPlayers() {
        boolean showPlayGroup = false;
        Sound sound;
        for (int i = 0; i < soundAdapter.getData().size(); i++) {
            SoundSection section = soundAdapter.getData().get(i);
            if (section.isHeader) continue;

            sound = section.t;
            if (sound == null) continue;

            if (sound.isSelected()) {
                sound.setAudioPlayer(new AmbientSoundPlayer());
                showPlayGroup = true;
            }
        }

        if (showPlayGroup) {
            playGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The play/stop button goes through togglePlayback, which also clears pausedByEvent.
     */
    private void onPlayButtonClicked(View v) {
        togglePlayback();
    }

    /**
     * Maps option 0 to cancel, options 1 to 10 to fixed durations from 10 minutes to 8 hours, and
     * 11 to the event's own milliseconds. A nonzero duration gets one extra second and becomes an
     * absolute end time, which is saved and drives the countdown. Example: option 2 gives 900000 +
     * 1000 = 901000 ms, so the end is the current time plus 901000.
     */
    private void applyTimerOption(TimerOptionEvent event) {
        switch (event.getOption()) {
            case 0:
                timerEnd = 0;
                break;
            case 1:
                timerEnd = 10 * 60 * 1000L;
                break;
            case 2:
                timerEnd = 15 * 60 * 1000L;
                break;
            case 3:
                timerEnd = 20 * 60 * 1000L;
                break;
            case 4:
                timerEnd = 30 * 60 * 1000L;
                break;
            case 5:
                timerEnd = 40 * 60 * 1000L;
                break;
            case 6:
                timerEnd = 60 * 60 * 1000L;
                break;
            case 7:
                timerEnd =  2 * 60 * 60 * 1000L;
                break;
            case 8:
                timerEnd =  3 * 60 * 60 * 1000L;
                break;
            case 9:
                timerEnd = 4 * 60 * 60 * 1000L;
                break;
            case 10:
                timerEnd = 8 * 60 * 60 * 1000L;
                break;
            case 11:
                timerEnd = event.getTimeMillis();
                break;
        }
        // Cancelling saves 0 as the end time, brings the timer icon back and stops the ticks.
        if (timerEnd == 0L) {
            PrefsUtil.putLong(PrefKeys.TIMER_END, 0L);
            timerIcon.setVisibility(View.VISIBLE);
            timerGroup.setVisibility(View.GONE);
            stopTimerUpdates();
            return;
        } else {
            // The extra second means the first display shows a second more than the chosen
            // duration, for example 601000 ms remaining for the 10-minute option.
            timerEnd += 1000;

            timerEnd = System.currentTimeMillis() + timerEnd;

            PrefsUtil.putLong(PrefKeys.TIMER_END, timerEnd);

            timerIcon.setVisibility(View.GONE);
            timerGroup.setVisibility(View.VISIBLE);

            // The first value is written at once instead of waiting for the first tick, which
            // startTimerUpdates also posts straight away.
            timerText.setText(TimeFormatUtils.formatDuration(timerEnd - System.currentTimeMillis()));
            startTimerUpdates();
        }
    }

    /**
     * Tints thumb and track with the given color while enabled and with the disabled control color
     * otherwise; any error while tinting is only printed.
     */
    private static void tintVolumeBar(SeekBar bar, int color) {
        try {
            ColorStateList list = createColorStateList(color, ContextCompat.getColor(bar.getContext(), R.color.ate_control_disabled_light));
            bar.setThumbTintList(list);
            bar.setProgressTintList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negated attribute id means that state is absent, and entries are matched in order, so the
     * first pair covers disabled bars and the second enabled ones.
     */
    private static ColorStateList createColorStateList(int enabledColor, int disabledColor) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_enabled}},
                new int[]{disabledColor, enabledColor});
    }

    /**
     * Opens the timer screen with the extra flag set to true and a zoom-in entry animation; the
     * animation is skipped when the fragment has no activity.
     */
    private void openSetTimer() {
        Intent intent = new Intent(getActivity(), SetTimerActivity.class);
        intent.putExtra("extra_from_customer", true);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.zoomin, 0);
        }
    }

    /**
     * Taken from the application object rather than the activity, so it does not depend on the
     * fragment being attached.
     */
    private void initAudioManager() {
        audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Listens for the framework's volume-changed broadcast so the speaker icons and dialog bar
     * follow the music stream volume. Registration is skipped when the fragment has no activity.
     */
    private void registerVolumeReceiver() {
        this.volumeReceiver = new VolumeChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        if (getActivity() == null) return;
        getActivity().registerReceiver(volumeReceiver, filter);
    }

    /**
     * Runs on each resume and rereads the saved end time. A time that has already passed is
     * cleared; one still ahead shows the chip and restarts ticking, and startTimerUpdates removes
     * any tick already queued so no second chain starts.
     */
    private void restoreTimerState() {
        this.timerEnd = PrefsUtil.getLong(PrefKeys.TIMER_END, 0);
        if (0 != timerEnd) {
            long used = timerEnd - System.currentTimeMillis();
            if (used <= 0) { // The alarm has gone off
                PrefsUtil.putLong(PrefKeys.TIMER_END, 0);
            } else {
                timerIcon.setVisibility(View.GONE);
                timerGroup.setVisibility(View.VISIBLE);
                timerText.setText(TimeFormatUtils.formatDuration(used));
                startTimerUpdates();
            }
        }
    }

    /**
     * Inflates a new dialog each time and points the dialog fields and selectedRecycler at its
     * views. The bar covers the music stream's volume steps, 15 if the maximum cannot be read, and
     * starts at the current volume. The dismiss listener nulls the dialog fields so the receiver
     * stops updating them.
     */
    private void showVolumeDialog(int color, View view) {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_system_sound, null);

        dialogSoundIcon = dialogView.findViewById(R.id.sound_iv);
        dialogVolumeBar = dialogView.findViewById(R.id.sound_sb);
        selectedRecycler = dialogView.findViewById(R.id.recycler_view);
        saveCustomText = dialogView.findViewById(R.id.save_custom_tv);

        tintVolumeBar(dialogVolumeBar, color);

        int max = 15;
        try {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        dialogVolumeBar.setMax(max);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        dialogVolumeBar.setProgress(current);

        dialogVolumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        // The dialog's speaker icon follows the same muted-at-zero rule as the main icon.
        if (current == 0) {
            dialogSoundIcon.setImageDrawable(soundMutedDrawable);
        } else {
            dialogSoundIcon.setImageDrawable(soundDrawable);
        }

        // Must run after selectedRecycler is pointed at this dialog's view, because the list is
        // attached to it.
        initSelectedSoundsRecycler();

        XDialog dialog = new XDialog.Builder(getActivity()).setCustomView(dialogView).setPositiveButton(R.string.cancel, null)
                .setOnDismissListener(d -> resetDialogViews(d)).create();

        dialog.show();

        // The save button needs the built dialog so it can dismiss it after opening the save
        // screen.
        saveCustomText.setOnClickListener(v -> onSaveCustomClicked(dialog, v));
    }

    private void onSaveCustomClicked(XDialog dialog, View v) {
        startActivity(new Intent(getActivity(), SaveCustomActivity.class));
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.zoomin, 0);
        }
        dialog.dismiss();
    }

    /**
     * Only the two fields the receiver touches are cleared; selectedRecycler keeps pointing at the
     * old view until the next dialog opens.
     */
    private void resetDialogViews(XDialog d) {
        dialogVolumeBar = null;
        dialogSoundIcon = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_sound;
    }

    /**
     * Registers the volume receiver and the EventBus subscriber here; onDestroy undoes both,
     * releases all players and removes any queued countdown tick.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerVolumeReceiver();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering first means no event can reach a fragment whose players have just been
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        pauseAllSounds();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(volumeReceiver);
        }
        timerHandler.removeCallbacks(countdownTask);
    }

    private void onTimerClicked(View v) {
        openSetTimer();
    }

    private void onTimerGroupClicked(View v) {
        openSetTimer();
    }

    /**
     * Pauses only when something is playing; unlike VolumeEvent it does not mark the pause as
     * event-made, so ResumeEvent will not undo it.
     */
    @Subscribe
    public void onEvent(SoundEvent event) {
        if (isAnySoundPlaying()) {
            pauseAll();
            startStopIcon.setImageDrawable(startDrawable);
            MainActivity.isPremiumUser = false;
        }
    }

    private void togglePlayback() {
        // The user's own play or pause replaces any pause that a volume event made.
        pausedByEvent = false;
        // Pausing keeps the players. Starting also clears the fade flag so the ten-second fade can
        // run again at the next timer end.
        if (isAnySoundPlaying()) {
            pauseAll();

            startStopIcon.setImageDrawable(startDrawable);
            MainActivity.isPremiumUser = false;
        } else {
            startPlayback();
            startStopIcon.setImageDrawable(stopDrawable);
            MainActivity.isPremiumUser = true;
            fadeOutStarted = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        restoreTimerState();
    }

    /**
     * Only custom timer events are applied here; any other kind is ignored by this fragment.
     */
    @Subscribe
    public void onEvent(TimerOptionEvent event) {
        if (event.isCustom()) {
            applyTimerOption(event);
        }
    }

    /**
     * Saves the selection shown in the dialog as a new custom mix; it does nothing until the
     * volume dialog has been opened once, since selectedAdapter is created there. The mix gets a
     * random UUID id, a MainSound record placed after the repository's current count, and a JSON
     * list of each sound's key and volume stored in preferences under that id. RefreshEvent then
     * tells subscribers to reload.
     */
    @Subscribe
    public void onEvent(CustomSoundEvent event) {
        if (null != selectedAdapter) {
            String soundId = "" + UUID.randomUUID();
            MainSound sound = new MainSound(null, event.getName(), soundId, 0, event.getImageIndex(), event.getImagePath(), SoundRepository.getInstance().getSoundCount(), false, null);

            // save mainsound
            SoundRepository.getInstance().saveSound(sound);

            // save custom sounds
            ArrayList<SoundSave> soundSaves = new ArrayList<>();
            for (Sound s : selectedAdapter.getData()) {
                SoundSave soundSave = new SoundSave(SoundNames.INSTANCE.getSoundKey(getActivity(), s.getName()));
                soundSave.setVolume(s.getVolume());
                soundSaves.add(soundSave);
            }

            SelectedSound selectedSound = new SelectedSound(soundSaves);

            String soundsStr = new Gson().toJson(selectedSound);
            Logger.info(soundsStr);
            PrefsUtil.putString(soundId, soundsStr);

            // send RefreshEvent
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    /**
     * Unless the app is exiting, it always pauses, resets the button and stops the foreground
     * service, whether or not anything was playing.
     */
    @Subscribe
    public void onEvent(PlaybackEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }

        pauseAll();
        startStopIcon.setImageDrawable(startDrawable);
        MainActivity.isPremiumUser = false;
        ServiceLauncher.stopForegroundService(getActivity());
    }

    /**
     * Goes through togglePlayback, so it starts playback when nothing is playing and pauses
     * otherwise.
     */
    @Subscribe
    public void onEvent(StopEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }
        togglePlayback();
    }

    /**
     * Pauses only when something is playing and leaves pausedByEvent unchanged.
     */
    @Subscribe
    public void onEvent(PlayEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }
        if (isAnySoundPlaying()) {
            pauseAll();
            startStopIcon.setImageDrawable(startDrawable);
            MainActivity.isPremiumUser = false;
        }
    }

    /**
     * The only pause that sets pausedByEvent, which lets the next ResumeEvent restart playback.
     */
    @Subscribe
    public void onEvent(VolumeEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }
        if (isAnySoundPlaying()) {
            pauseAll();
            startStopIcon.setImageDrawable(startDrawable);
            MainActivity.isPremiumUser = false;
            pausedByEvent = true;
        }
    }

    /**
     * Restarts only a pause made by VolumeEvent and only if nothing has started since; the flag is
     * cleared so one pause is resumed once.
     */
    @Subscribe
    public void onEvent(ResumeEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }
        if (!pausedByEvent || isAnySoundPlaying()) {
            return;
        }
        startPlayback();
        startStopIcon.setImageDrawable(stopDrawable);
        MainActivity.isPremiumUser = true;
        pausedByEvent = false;
    }

    /**
     * Lets another screen open the timer screen through the event bus.
     */
    @Subscribe
    public void onEvent(TimerEvent event) {
        if (MainActivity.isAppExiting) {
            return;
        }
        openSetTimer();
    }

    /**
     * Removes any queued tick before posting, so two chains of countdownTask never run at once.
     */
    private void startTimerUpdates() {
        stopTimerUpdates();
        timerHandler.post(countdownTask);
    }

    private void stopTimerUpdates() {
        timerHandler.removeCallbacks(countdownTask);
    }


    /**
     * Asks the adapter to reread the upgrade state and redraws the whole grid; any failure is only
     * printed.
     */
    @Subscribe
    public void onEvent(UpgradeEvent event) {
        try {
            soundAdapter.refreshUpgradeUser();
            soundAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A sound unlocked on the pick-sounds screen shows here without its lock too. */
    @Subscribe
    public void onEvent(SaveEvent event) {
        // Reuses the upgrade refresh, so a save redraws the grid in the same way.
        onEvent(new UpgradeEvent());
    }

    /**
     * On each broadcast it reads the music stream volume and mirrors it to the dialog bar and both
     * speaker icons where they exist; errors are logged, not thrown.
     */
    class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (null != dialogVolumeBar) {
                    dialogVolumeBar.setProgress(current);
                }

                if (null != dialogSoundIcon) {
                    if (current == 0) {
                        dialogSoundIcon.setImageDrawable(soundMutedDrawable);
                    } else {
                        dialogSoundIcon.setImageDrawable(soundDrawable);
                    }
                }

                if (null != soundIcon) {
                    if (current == 0) {
                        soundIcon.setImageDrawable(soundMutedDrawable);
                    } else {
                        soundIcon.setImageDrawable(soundDrawable);
                    }
                }

            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * Second step of the unlock: its positive button starts the ad attempt with the same
     * preference key.
     */
    private void showWatchVideoDialog(final String featureShareStr, BasePopupView dialogHandle, int which) {
        new XDialog.Builder(getActivity())
                .setTitle(R.string.unlock_for_free)
                .setMessage(getString(R.string.watch_video_unlock_feature))
                .setPositiveButton(R.string.watch, (dialog, button) -> onWatchVideoClicked(featureShareStr, dialog, button))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Start of an ad attempt. It returns if the activity cannot be used, allows one retry again,
     * shows the loading dialog, and either initializes the SDK, which then loads the ad from its
     * callback, or loads the ad directly.
     */
    private void onWatchVideoClicked(final String featureShareStr, BasePopupView dialog, int which) {
        if (ActivityChecker.isInvalid(getActivity())) {
            return;
        }

        canRetryAd = true;
        showLoadingDialog(getString(R.string.loading_rewarded));

        AppLovinSdk sdk = AppLovinSdk.getInstance(getActivity());
        if (!sdk.isInitialized()) {
            initAppLovinSdk(featureShareStr);
            return;
        }
        loadRewardedAd(featureShareStr);
    }

    /**
     * Arms a 15-second timeout before loading. A load cancels the timeout and shows the ad at
     * once, a failure cancels it and goes to showLoadError, and the timeout reports an error only
     * if neither has happened. A reward sets the feature key, toggles the pending sound and shows
     * the unlocked dialog 200 ms later.
     */
    private void loadRewardedAd(final String featureShareStr) {
        userRewarded = false;
        handler = new Handler();
        Runnable timer = () -> onAdTimeout(featureShareStr);
        adTimeoutTask = timer;
        handler.postDelayed(timer, 15_000);
        rewardedAdLoaded = false;
        rewardedAd = MaxRewardedAd.getInstance(AdClickTracker.getAdUnitIdA(), getActivity());
        rewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger.trace();
                rewardedAdLoaded = true;
                if (handler != null) {
                    handler.removeCallbacks(adTimeoutTask);
                }
                dismissLoadingDialog();
                rewardedAd.showAd();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Logger.trace();
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                Logger.trace();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Logger.trace();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger.error(error);
                // Set to true here as well, marking the attempt as settled, so onAdTimeout stays
                // silent if its runnable still runs.
                rewardedAdLoaded = true;
                if (handler != null) {
                    handler.removeCallbacks(adTimeoutTask);
                }
                showLoadError(featureShareStr);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // The loading dialog is normally closed on load, but a display failure closes it
                // too.
                Logger.trace();
                dismissLoadingDialog();
            }

            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                Logger.debug("featureShareStr: " + featureShareStr);
                // The key stays true in preferences, so the gating check in onSoundItemClicked
                // lets this sound through from now on.
                PrefsUtil.putBoolean(featureShareStr, true);
                userRewarded = true;

                applyPendingSoundToggle();

                new Handler().postDelayed(() -> showUnlockedDialog(), 200);
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * Closes the loading dialog and removes the listener so callbacks from this attempt stop
     * arriving. With a retry left it offers one; the retry path clears canRetryAd, so a second
     * failure or timeout falls through to the unlock below.
     */
    private void showLoadError(final String featureShareStr) {
        dismissLoadingDialog();
        rewardedAd.setListener(null);

        if (canRetryAd) {
            try {
                new XDialog.Builder(getActivity())
                        .setTitle(R.string.oops)
                        .setMessage(R.string.try_again_later)
                        .setPositiveButton(R.string.try_again, (dialog, which) -> onWatchVideoRetry(featureShareStr, dialog, which))
                        .create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // The ad could not be loaded twice, so the feature is unlocked anyway
        PrefsUtil.putBoolean(featureShareStr, true);
        applyPendingSoundToggle();
        showNoAdNeededDialog();
    }

    /**
     * Same as onWatchVideoClicked but uses up the single retry and has no activity check.
     */
    private void onWatchVideoRetry(final String featureShareStr, BasePopupView dialog, int which) {
        canRetryAd = false;
        showLoadingDialog(getString(R.string.loading_rewarded));
        AppLovinSdk sdk = AppLovinSdk.getInstance(getActivity());
        if (!sdk.isInitialized()) {
            initAppLovinSdk(featureShareStr);
            return;
        }
        loadRewardedAd(featureShareStr);
    }

    /**
     * Opens the upgrade screen; the dialog and button arguments are not used.
     */
    private void openPremiumUpgrade(BasePopupView dialog, int which) {
        startActivity(new Intent(getActivity(), PremiumUpgradeActivity.class));
    }

    /**
     * Reports an error only when the ad has neither loaded nor failed and the activity is still
     * usable.
     */
    private void onAdTimeout(String featureShareStr) {
        if (!rewardedAdLoaded && getActivity() != null && !getActivity().isFinishing()) {
            showLoadError(featureShareStr);
        }
    }

    /**
     * Initializes the SDK with the "max" mediation provider, muted and without verbose logging,
     * then loads the ad from the completion callback. An exception during setup is only logged.
     */
    private void initAppLovinSdk(final String featureShareStr) {
        try {
            AppLovinSdkInitializationConfiguration initialConfig = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY").setMediationProvider("max").build();
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(getActivity()).getSettings();
            settings.setMuted(true);
            settings.setVerboseLogging(false);
            AppLovinSdk.getInstance(getActivity()).initialize(initialConfig, (appLovinSdkConfiguration) -> {
                Logger.debug("onInitializationFinished");
                loadRewardedAd(featureShareStr);
            });
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Waits 200 ms before showing the notice that no video is needed; any error while building it
     * is only printed.
     */
    protected void showNoAdNeededDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new XDialog.Builder(getActivity())
                            .setTitle(R.string.congrats)
                            .setMessage(getString(R.string.no_need_watch_video))
                            .setPositiveButton(R.string.sure, null)
                            .create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    /**
     * Shown 200 ms after a reward; any error while building the dialog is only printed.
     */
    private void showUnlockedDialog() {
        try {
            new XDialog.Builder(getActivity())
                    .setTitle(R.string.congrats)
                    .setMessage(getString(R.string.unlocked_feature_for_free))
                    .setPositiveButton(R.string.sure, null)
                    .create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points at the speaker icon, which opens the dialog holding the save-custom option. showOnce
     * with its id also lets the library refuse to show it again, on top of the preference check
     * the callers make.
     */
    private void showGuide() {
        try {
            FancyShowCaseView mFancyShowCaseView = new FancyShowCaseView.Builder(getActivity())
                    .focusOn(soundIcon)
                    .closeOnTouch(true)
                    .titleStyle(R.style.GuideTitleStyle, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                    .title(getString(R.string.guide_save_custom))
                    .showOnce("custom_sounds")
                    .build();

            mFancyShowCaseView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
