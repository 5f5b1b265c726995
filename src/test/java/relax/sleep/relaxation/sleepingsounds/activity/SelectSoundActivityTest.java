/*
 * Checks the sound grid that the pick-sounds screen builds before its create step fails with a
 * NullPointerException: row and header counts, and the name, icon and raw resource of the first
 * and last sounds. The preset and name extras make the screen build its grid for the Ocean preset.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.SoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.Sound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSection;

@RunWith(RobolectricTestRunner.class)
public class SelectSoundActivityTest {

    /** The screen's own integrity check stops it; the sound grid it builds first uses its numeric resource ids. */
    @Test
    public void gridBuiltBeforeTheCheckNamesEachSoundWithItsOwnIconAndRaw() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSoundActivity.class)
                .putExtra("extra_preset", true).putExtra("extra_name", "Ocean");
        ActivityController<SelectSoundActivity> controller = Robolectric.buildActivity(SelectSoundActivity.class, intent);
        // The controller keeps the half-built activity, so its grid can be read after create
        // throws.
        assertThrows(NullPointerException.class, controller::create);

        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        List<SoundSection> rows = ((SoundAdapter) grid.getAdapter()).getData();
        // 67 rows with 7 headers leave 60 sounds, the same count the mix test in
        // MainSoundActivityTest sees on the mixer.
        assertEquals(67, rows.size());
        assertEquals(7, rows.stream().filter(row -> row.isHeader).count());
        // Row 0 is a header, so the first sound is row 1 and the last is row 66.
        Sound first = rows.get(1).t;
        assertEquals(controller.get().getString(R.string.light_rain), first.getName());
        assertEquals(R.mipmap.ic_rain, first.getImageResId());
        assertEquals(R.raw.nature_rain, first.getRawId());
        Sound last = rows.get(66).t;
        assertEquals(controller.get().getString(R.string.flute), last.getName());
        assertEquals(R.raw.look_within, last.getRawId());
    }
}
