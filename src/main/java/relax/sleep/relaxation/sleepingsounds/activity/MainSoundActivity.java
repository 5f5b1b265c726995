/*
 * Plays one scene. initViews reads the MainSound extra, shows the scene's image and name, builds
 * the SoundSave list from preferences and starts one looping AmbientSoundPlayer per sound. The
 * resulting Sound objects go into the list shared through SoundHolder, which other screens also
 * read and add to. EventBus events from the notification and the sound picker toggle, stop or
 * reload the set, and the foreground service is told after each play or pause. The subscriber is
 * registered only when a scene was given, so onDestroy unregisters under the same check.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.utils.ServiceLauncher;
import relax.sleep.relaxation.sleepingsounds.utils.SoundKeys;

import unnamed.AmbientSoundPlayer;
import unnamed.Logger;
import unnamed.PlaybackEvent;
import unnamed.SaveSoundsEvent;
import unnamed.StopEvent;
import unnamed.StopPlaybackEvent;

/**
 * Plays one scene: a saved mix plays the sounds stored for it in PrefsUtil under its savedName, a
 * preset the sounds picked for it (SoundKeys.toPresetKey) or else its own sound. The sounds loop at their volumes until the user pauses or leaves.
 */
public class MainSoundActivity extends BaseActivity<ViewBinding> {
    /** The main sound of each preset scene, by the scene's savedName, as a sound key. */
    private static final Map<String, String> PRESET_SOUNDS = new HashMap<>();
    /** Raw resources whose names differ from the sound's key (SoundNames.getSoundKey). */
    private static final Map<String, Integer> RAW_BY_KEY = new HashMap<>();

    static {
        // Holds pairs of scene savedName and sound key, which the loop reads two at a time. The
        // array length must stay even, or presets[i + 1] runs past the end.
        String[] presets = {"Ocean", "wave", "Forest", "bird", "Rain", "light_rain", "Night", "cricket",
                "Lake", "lake", "Creek", "creek", "Grassland", "grassland", "Cave", "dripping", "Farm", "farm",
                "Fire", "fire", "Waterfall", "waterfall", "Underwater", "underwater", "Desert", "wind",
                "Train Journey", "train", "Air Travel", "ariplane", "Cafe", "cafe", "Harmony", "guitar",
                "Hope for Better", "piano", "Look Within", "flute"};
        for (int i = 0; i < presets.length; i += 2) {
            PRESET_SOUNDS.put(presets[i], presets[i + 1]);
        }
        // Keys with no entry here fall back to a raw resource of the same name in rawIdOf. For
        // example, "cafe" is not listed, so its resource is looked up by the name cafe.
        RAW_BY_KEY.put("light_rain", R.raw.nature_rain);
        RAW_BY_KEY.put("heavy_rain", R.raw.nature_heavy_rain);
        RAW_BY_KEY.put("thunder", R.raw.nature_thunder);
        RAW_BY_KEY.put("wave", R.raw.ocean);
        RAW_BY_KEY.put("lake", R.raw.nature_sea);
        RAW_BY_KEY.put("creek", R.raw.nature_water_flow);
        RAW_BY_KEY.put("forest", R.raw.nature_forest);
        RAW_BY_KEY.put("wind", R.raw.nature_wind);
        RAW_BY_KEY.put("dripping", R.raw.nature_dripping);
        RAW_BY_KEY.put("underwater", R.raw.under_water);
        RAW_BY_KEY.put("fire", R.raw.nature_firewood);
        RAW_BY_KEY.put("bird", R.raw.animal_bird);
        RAW_BY_KEY.put("frog", R.raw.animal_frog);
        RAW_BY_KEY.put("frog2", R.raw.bird3);
        RAW_BY_KEY.put("cricket", R.raw.animal_cricket);
        RAW_BY_KEY.put("owl", R.raw.animal_owl);
        RAW_BY_KEY.put("train", R.raw.instrument_train);
        RAW_BY_KEY.put("car", R.raw.instrument_car);
        RAW_BY_KEY.put("ariplane", R.raw.instrument_aircraft);
        RAW_BY_KEY.put("lullaby", R.raw.sleep_tight);
        RAW_BY_KEY.put("fan", R.raw.instrument_fan);
        RAW_BY_KEY.put("clock", R.raw.instrument_clock);
        RAW_BY_KEY.put("keyboard", R.raw.instrument_keyborad);
        RAW_BY_KEY.put("guitar", R.raw.harmony);
        RAW_BY_KEY.put("piano", R.raw.hope_for_better);
        RAW_BY_KEY.put("flute", R.raw.look_within);
    }

    /**
     * Holds the current scene's SoundSave entries. loadSounds only appends to it, so replay clears
     * it before each reload.
     */
    private final List<SoundSave> sounds = new ArrayList<>();
    /** The sounds playing now: the list SelectSoundActivity pre-selects from and adds its previews to. */
    private final List<Sound> playing = SoundHolder.getSounds();
    private MainSound scene;
    private ImageView playButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_sound;
    }

    @Override
    public void initViews() {
        scene = getIntent().getParcelableExtra("extra_sound");
        // Opened without a scene (the notification's scene button): what is open stays in front.
        if (scene == null) {
            finish();
            return;
        }
        // Registration comes only after the null check, which matches the scene != null test in
        // onDestroy.
        EventBus.getDefault().register(this);
        findViewById(R.id.action_back).setOnClickListener(v -> finish());
        ImageView sceneImage = findViewById(R.id.scene_image);
        sceneImage.setOnClickListener(MainSoundActivityNoOpClickListener.INSTANCE);
        // A scene without an image path shows its bundled resource id. The cast to Object lets the
        // conditional mix an int and a String for Glide's load.
        Glide.with(this).load(TextUtils.isEmpty(scene.getImagePath()) ? (Object) scene.getResId()
                : scene.getImagePath()).into(sceneImage);
        ((TextView) findViewById(R.id.scene_name)).setText(scene.getName());
        playButton = findViewById(R.id.play_btn);
        playButton.setOnClickListener(v -> togglePlayback());
        loadSounds(scene);
        // Playback starts as soon as the screen opens, without a tap.
        play();
    }

    /** Plays the scene, or stops it and shows the notification paused. */
    private void togglePlayback() {
        // The shared list is the only state tested here. A sound another screen added to it
        // therefore also counts as playing, and a tap stops it too.
        if (playing.isEmpty()) {
            play();
        } else {
            stopPlayers();
            ServiceLauncher.startForegroundService(this, false, true);
        }
    }

    /** The notification's play/pause acts on this screen's scene; the mixer does not hear it. */
    @Subscribe(priority = 1)
    public void onEvent(StopEvent event) {
        togglePlayback();
        // Cancelling is allowed because the subscriber runs in the posting thread, EventBus's
        // default mode. Priority 1 puts this subscriber ahead of default-priority ones, which then
        // never receive the event.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /** The notification's close button. */
    @Subscribe
    public void onEvent(PlaybackEvent event) {
        // The shared list is cleared as well, so a later tap on play starts the scene again rather
        // than stopping it.
        stopPlayers();
    }

    /** Picks saved on SelectSoundActivity: the scene plays its new set. */
    @Subscribe
    public void onEvent(SaveSoundsEvent event) {
        replay();
    }

    /** SelectSoundActivity left unsaved: its previews stop and the saved set plays again. */
    @Subscribe
    public void onEvent(StopPlaybackEvent event) {
        replay();
    }

    /**
     * The players stop and the list clears before loadSounds runs, because loadSounds appends;
     * without the clear, the previous set would be loaded and played a second time.
     */
    private void replay() {
        stopPlayers();
        sounds.clear();
        loadSounds(scene);
        play();
    }

    /** A preset's sounds as picked for it on SelectSoundActivity, else its own sound alone. */
    private void loadSounds(MainSound scene) {
        // Stored JSON always wins. A preset with nothing stored gets its single main sound. A
        // saved mix with nothing stored gets no sounds, so play starts nothing and the button
        // shows start.
        String key = scene.getPreset() ? SoundKeys.toPresetKey(this, scene.getSavedName()) : scene.getSavedName();
        String json = PrefsUtil.getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            sounds.addAll(new Gson().fromJson(json, SelectedSound.class).getSounds());
        } else if (scene.getPreset()) {
            SoundSave main = new SoundSave(PRESET_SOUNDS.get(scene.getSavedName()));
            // The volume comes from the per-sound preference named key plus "_volume", for example
            // "wave_volume" for Ocean, and defaults to 0.8 when it was never set.
            main.setVolume(PrefsUtil.getFloat(main.getName() + "_volume", 0.8f));
            sounds.add(main);
        }
    }

    /** The raw resource of a sound key: the one named like the key, else the one listed for it. */
    private int rawIdOf(String key) {
        // For example, "wave" is listed and gives R.raw.ocean. "cafe" is not listed, so
        // getIdentifier looks for raw/cafe in this package and returns 0 when no such resource
        // exists; play skips that sound.
        Integer raw = RAW_BY_KEY.get(key);
        return raw != null ? raw : getResources().getIdentifier(key, "raw", getPackageName());
    }

    /**
     * Each saved sound that has a resource gets a new Sound with its own player, started looping
     * at the saved volume, and is appended to the shared list. Entries already in the list, such
     * as previews, stay. Afterwards the button icon and the service state follow whether anything
     * plays.
     */
    private void play() {
        for (SoundSave save : sounds) {
            int rawId = rawIdOf(save.getName());
            if (rawId == 0) {
                Logger.w("no sound for", save.getName());
                continue;
            }
            Sound sound = new Sound();
            sound.setRawId(rawId);
            sound.setVolume(save.getVolume());
            sound.setAudioPlayer(new AmbientSoundPlayer());
            sound.getAudioPlayer().play(rawId, save.getVolume(), true);
            sound.setPlaying(true);
            playing.add(sound);
        }
        MainActivity.isPremiumUser = !playing.isEmpty();
        // If the list is empty after the loop, for example because every sound lacked a resource,
        // the start icon stays and the service is told that nothing plays.
        playButton.setImageResource(playing.isEmpty() ? R.mipmap.ic_start : R.mipmap.ic_stop);
        ServiceLauncher.startForegroundService(this, !playing.isEmpty(), true);
    }

    /**
     * Every player in the shared list is stopped, including ones other screens put there, and then
     * the list is emptied. The null check lets this run even when playButton was never set.
     */
    private void stopPlayers() {
        for (Sound sound : playing) {
            if (sound.getAudioPlayer() != null) {
                sound.getAudioPlayer().stop();
            }
        }
        playing.clear();
        MainActivity.isPremiumUser = false;
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_start);
        }
    }

    @Override
    protected void onDestroy() {
        // Only an instance that received a scene registered and started sounds, so only such an
        // instance unregisters, stops its players and stops the foreground service.
        if (scene != null) {
            EventBus.getDefault().unregister(this);
            stopPlayers();
            ServiceLauncher.stopForegroundService(this);
        }
        super.onDestroy();
    }
}
