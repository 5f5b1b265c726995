/*
 * Fills SoundRepository with the preset scenes and one saved mix, then opens the scenes tab of
 * MainActivity. It checks the list order, and that deleting the mix from the long-press menu
 * removes it from both the list and the repository.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class MainSoundFragmentTest {

    @Test
    public void listsPresetsAndSavedMixAndDeletesTheMix() {
        freshApp();
        SoundRepository.getInstance().seedPresetSounds();
        SoundRepository.getInstance().saveSound(new MainSound(null, "My mix", "mix-key", 0, 2, null, 19, false, null));
        PrefsUtil.putBoolean(PrefKeys.RATED, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fragment(activity, MainSoundFragment.class).getView().findViewById(R.id.recycler_view);
        // The twenty rows are nineteen presets plus the mix, as the count of 19 after the delete
        // shows. The wait also needs the first row bound so it can be long-pressed.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        List<MainSound> shown = ((relax.sleep.relaxation.sleepingsounds.adapter.MainSoundAdapter) list.getAdapter()).getData();
        // The saved mix is listed ahead of the presets, which start with ocean and end with
        // look_within at position 19.
        assertEquals("My mix", shown.get(0).getName());
        assertEquals(activity.getString(R.string.ocean), shown.get(1).getName());
        assertEquals(activity.getString(R.string.look_within), shown.get(19).getName());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        clickText(activity, activity.getString(R.string.delete));
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals(19, SoundRepository.getInstance().getSoundCount());
    }
}
