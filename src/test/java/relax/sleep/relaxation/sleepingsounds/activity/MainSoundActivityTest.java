package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.playing;
import static relax.sleep.relaxation.sleepingsounds.Screens.recordPlayers;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.MainSoundFragment;
import unnamed.PrefKeys;
import unnamed.SoundFragment;
import unnamed.SoundNames;
import unnamed.SoundRepository;

@RunWith(RobolectricTestRunner.class)
public class MainSoundActivityTest {
    private List<ShadowMediaPlayer> players;

    @Before
    public void setUp() {
        freshApp();
        players = recordPlayers();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
    }

    /** Taps the scene at this position of the scenes tab and starts the screen it asks for. */
    private MainSoundActivity tapScene(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(main, MainSoundFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainSoundActivity.class.getName(), started.getComponent().getClassName());
        MainSoundActivity scene = Robolectric.buildActivity(MainSoundActivity.class, started).setup().get();
        waitFor(() -> playing(players).size() > 0);
        return scene;
    }


    /** Every mixer sound saved in a mix plays its own raw resource, and no two share a key. */
    @Test
    public void everyMixerSoundOfASavedMixPlaysItsOwnSound() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        RecyclerView grid = fragment(main, SoundFragment.class).getView().findViewById(R.id.recycler_view);
        List<SoundSave> all = new ArrayList<>();
        Set<Integer> raws = new HashSet<>();
        for (SoundSection row : ((SoundAdapter) grid.getAdapter()).getData()) {
            if (!row.isHeader) {
                SoundSave save = new SoundSave(SoundNames.INSTANCE.getSoundKey(main, row.t.getName()));
                save.setVolume(0.5f);
                all.add(save);
                raws.add(row.t.getRawId());
            }
        }
        assertEquals(60, all.stream().map(SoundSave::getName).distinct().count());
        SoundRepository.getInstance().seedPresetSounds();
        SoundRepository.getInstance().saveSound(new MainSound(null, "All", "all-key", 0, 0, null, 19, false, null));
        PrefsUtil.putString("all-key", new Gson().toJson(new SelectedSound(all)));
        tapScene(0);
        assertEquals(raws, playing(players).keySet());
    }

    @Test
    public void presetScenePlaysItsSound() {
        MainSoundActivity scene = tapScene(0);
        assertEquals(Map.of(R.raw.ocean, 0.8f), playing(players));
        assertEquals(scene.getString(R.string.ocean),
                ((android.widget.TextView) scene.findViewById(R.id.scene_name)).getText().toString());
    }

    @Test
    public void savedMixPlaysItsSoundsAtTheirVolumesUntilPaused() {
        SoundRepository.getInstance().seedPresetSounds();
        SoundRepository.getInstance().saveSound(new MainSound(null, "My mix", "mix-key", 0, 2, null, 19, false, null));
        PrefsUtil.putString("mix-key", "{\"sounds\":[{\"name\":\"light_rain\",\"volume\":0.5},{\"name\":\"owl\",\"volume\":0.3}]}");
        MainSoundActivity scene = tapScene(0);
        assertEquals(Map.of(R.raw.nature_rain, 0.5f, R.raw.animal_owl, 0.3f), playing(players));

        scene.findViewById(R.id.play_btn).performClick();
        assertEquals(Map.of(), playing(players));
    }
}
