/*
 * Drives the scene player screen end to end: from tapping a scene on the main screen, through the
 * sounds it plays, to the notification buttons and the events that reload or stop its sounds.
 * setUp resets the app and starts recording media players; each test then reads playing(players),
 * a map from raw resource id to volume, to see what is audible. tapScene is the common entry
 * point, and notificationLayout and press stand in for the foreground service and its
 * notification.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.playing;
import static relax.sleep.relaxation.sleepingsounds.Screens.recordPlayers;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;
import relax.sleep.relaxation.sleepingsounds.receiver.NotificationReceiver;
import relax.sleep.relaxation.sleepingsounds.service.ForegroundService;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import relax.sleep.relaxation.sleepingsounds.utils.SoundKeys;
import unnamed.AmbientSoundPlayer;
import unnamed.MainSoundFragment;
import unnamed.PrefKeys;
import unnamed.SaveSoundsEvent;
import unnamed.SoundFragment;
import unnamed.SoundNames;
import unnamed.SoundRepository;
import unnamed.StopPlaybackEvent;

@RunWith(RobolectricTestRunner.class)
public class MainSoundActivityTest {
    /**
     * Filled by recordPlayers as the app creates media players; playing reads it to build the
     * raw-id-to-volume map the tests compare against.
     */
    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        // The app state is reset before any screen is built, so earlier tests leave no saved
        // sounds, scenes or preferences behind.
        freshApp();
        players = recordPlayers();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
    }

    /** Taps the scene at this position of the scenes tab and starts the screen it asks for. */
    private MainSoundActivity tapScene(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, MainSoundFragment.class).getView().findViewById(R.id.recycler_view);
        // RecyclerView binds its rows after layout, so the row's view holder can be null until the
        // looper has run; waitFor loops until it exists.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records a start request; the scene screen is built from that same intent
        // so every extra the list put in reaches it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSoundActivity.class.getName(), started.getComponent().getClassName());
        MainSoundActivity scene = Robolectric.buildActivity(MainSoundActivity.class, started).setup().get();
        // Returns only after at least one player is playing, so callers can compare
        // playing(players) at once.
        waitFor(() -> playing(players).size() > 0);
        return scene;
    }


    /** The layout of the notification that the service shows for the last start the app asked for. */
    private static int notificationLayout(MainSoundActivity scene) {
        Intent start = null;
        // Drains the queue of started services and keeps only the last intent, so the notification
        // shown matches the newest playback state.
        for (Intent next; (next = shadowOf(scene.getApplication()).getNextStartedService()) != null; ) {
            start = next;
        }
        // create followed by startCommand with flags 0 and start id 1 runs the service's start
        // path with that intent, which is what posts the foreground notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        return shadowOf(service).getLastForegroundNotification().contentView.getLayoutId();
    }

    /** Fires the notification's button of this action. */
    private static void press(MainSoundActivity scene, String action) {
        // The action is given without its package prefix, so "playpause" becomes
        // "relax.sleep.relaxation.sleepingsounds.playpause"; idling afterwards runs whatever the
        // receiver posted.
        scene.sendBroadcast(new Intent(scene, NotificationReceiver.class).setAction("relax.sleep.relaxation.sleepingsounds." + action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every mixer sound saved in a mix plays its own raw resource at its own volume, and the
     * screen's stop button silences them and shows the notification paused.
     */
    @Test
    public void savedMixPlaysEverySoundAtItsVolumeUntilPaused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        RecyclerView grid = fragment(main, SoundFragment.class).getView().findViewById(R.id.recycler_view);
        List<SoundSave> all = new ArrayList<>();
        Map<Integer, Float> expected = new HashMap<>();
        // Only non-header rows are sounds. Volumes cycle through nine steps by list position: the
        // 1st sound gets 0.1, the 9th gets 0.9 and the 10th gets 0.1 again. Each sound then has a
        // known volume to look for in the player map, keyed by raw id.
        for (SoundSection row : ((SoundAdapter) grid.getAdapter()).getData()) {
            if (!row.isHeader) {
                SoundSave save = new SoundSave(SoundNames.INSTANCE.getSoundKey(main, row.t.getName()));
                save.setVolume(0.1f * (1 + all.size() % 9));
                all.add(save);
                expected.put(row.t.getRawId(), save.getVolume());
            }
        }
        // Sixty distinct keys means every sound row maps to its own key, so the mix really covers
        // every mixer sound.
        assertEquals(60, all.stream().map(SoundSave::getName).distinct().count());
        SoundRepository.getInstance().seedPresetSounds();
        // The new scene points at "all-key", and the mix JSON is stored under that same preference
        // key; tapScene(0) expects this scene to be first in the list.
        SoundRepository.getInstance().saveSound(new MainSound(null, "All", "all-key", 0, 0, null, 19, false, null));
        PrefsUtil.putString("all-key", new Gson().toJson(new SelectedSound(all)));
        MainSoundActivity scene = tapScene(0);
        assertEquals(expected, playing(players));

        // The scene's own play button pauses it: every player goes silent and the rebuilt
        // notification uses the paused layout.
        scene.findViewById(R.id.play_btn).performClick();
        assertEquals(Map.of(), playing(players));
        assertEquals(R.layout.notification_paused, notificationLayout(scene));
    }

    /** A preset plays the main sound that the pick-sounds screen keeps for it: Forest plays the bird. */
    @Test
    public void presetScenePlaysItsSound() {
        MainSoundActivity scene = tapScene(1);
        assertEquals(Map.of(R.raw.animal_bird, 0.8f), playing(players));
        assertEquals(scene.getString(R.string.forest),
                ((android.widget.TextView) scene.findViewById(R.id.scene_name)).getText().toString());
    }

    /** The notification's play/pause pauses and resumes the scene, not the mixer; close silences it. */
    @Test
    public void theNotificationsButtonsDriveThePlayingScene() {
        // A mixer sound is selected so that resuming through the notification could wrongly bring
        // it back; only ocean playing after the second press shows that it did not.
        PrefsUtil.putBoolean("thunder_selected", true);
        MainSoundActivity scene = tapScene(0);
        press(scene, "playpause");
        assertEquals(Map.of(), playing(players));
        assertEquals(R.layout.notification_paused, notificationLayout(scene));
        press(scene, "playpause");
        assertEquals(Map.of(R.raw.ocean, 0.8f), playing(players));
        press(scene, "close");
        assertEquals(Map.of(), playing(players));
    }

    /** The notification's scene button opens the screen without a scene: it closes and the scene plays on. */
    @Test
    public void theSceneButtonStartsNothingNew() {
        MainSoundActivity scene = tapScene(0);
        press(scene, "group");
        // The "group" action starts a screen through the application; that screen finishes during
        // setup, and destroying it must leave ocean playing at 0.8.
        Intent opened = shadowOf(scene.getApplication()).getNextStartedActivity();
        ActivityController<MainSoundActivity> empty = Robolectric.buildActivity(MainSoundActivity.class, opened).setup();
        assertTrue(empty.get().isFinishing());
        empty.destroy();
        assertEquals(Map.of(R.raw.ocean, 0.8f), playing(players));
    }

    /**
     * Picks saved on the pick-sounds screen reach the playing scene through the shared sound list;
     * leaving that screen unsaved stops its previews and brings the saved set back.
     */
    @Test
    public void savedPicksReachThePlayingScene() {
        MainSoundActivity scene = tapScene(0);
        // The shared sound list holds ocean first after scene 0 is tapped; the preset key for
        // "Ocean" is the one the scene reads on a save event.
        assertEquals(R.raw.ocean, SoundHolder.getSounds().get(0).getRawId());
        // The stored preset names wave at 0.8 and owl at 0.3; after SaveSoundsEvent the scene
        // plays raw ocean at 0.8 and animal_owl at 0.3.
        PrefsUtil.putString(SoundKeys.toPresetKey(scene, "Ocean"),
                "{\"sounds\":[{\"name\":\"wave\",\"volume\":0.8},{\"name\":\"owl\",\"volume\":0.3}]}");
        EventBus.getDefault().post(new SaveSoundsEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of(R.raw.ocean, 0.8f, R.raw.animal_owl, 0.3f), playing(players));

        // A whale preview is playing and added to the shared list as if the pick-sounds screen had
        // made it; StopPlaybackEvent must silence it and shrink the list back to the two saved
        // sounds.
        Sound preview = new Sound();
        preview.setRawId(R.raw.whale);
        preview.setAudioPlayer(new AmbientSoundPlayer());
        preview.getAudioPlayer().play(R.raw.whale, 0.5f, true);
        SoundHolder.getSounds().add(preview);
        EventBus.getDefault().post(new StopPlaybackEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Map.of(R.raw.ocean, 0.8f, R.raw.animal_owl, 0.3f), playing(players));
        assertEquals(2, SoundHolder.getSounds().size());
    }
}
