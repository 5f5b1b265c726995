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

import java.util.List;
import java.util.Map;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.MainSoundFragment;
import unnamed.PrefKeys;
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
