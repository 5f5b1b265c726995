/*
 * Drives the scene sort screen through its adapter's drag callbacks, then checks two things: the
 * order stored in SoundRepository and the order the scenes tab shows. The first test reaches the
 * sort screen the way a user does, from a long press on the scenes list of MainActivity, and
 * builds SortSoundActivity from the Intent that press started. The second test builds the screen
 * on its own. A drag is always one start, one move and one end on the same holder.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundAdapter;
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundSortAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.MainSoundFragment;
import unnamed.PrefKeys;
import unnamed.SoundRepository;

@RunWith(RobolectricTestRunner.class)
public class SortSoundActivityTest {

    @Test
    public void movingTheThirdSceneFirstIsSavedAndShownOnTheScenesTab() {
        freshApp();
        // Sets the same flag that the rating test in MoreFragmentTest expects the rating flow to
        // write.
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView scenes = fragment(main, MainSoundFragment.class).getView().findViewById(R.id.recycler_view);
        // RecyclerView creates holders only once it has laid out, so the test waits for the first
        // one before long-pressing it.
        waitFor(() -> scenes.findViewHolderForAdapterPosition(0) != null);
        scenes.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        clickText(main, main.getString(R.string.sort_sounds));
        // The Intent the sort_sounds menu item started; building SortSoundActivity from it gives
        // the screen whatever extras MainActivity put in.
        Intent sort = shadowOf(main).getNextStartedActivity();

        ActivityController<SortSoundActivity> controller = Robolectric.buildActivity(SortSoundActivity.class, sort).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        MainSoundSortAdapter adapter = (MainSoundSortAdapter) grid.getAdapter();
        RecyclerView.ViewHolder third = grid.findViewHolderForAdapterPosition(2);
        adapter.onItemDragStart(third);
        // A single move from position 2 onto position 0 stands for the whole drag; no step through
        // position 1 is reported.
        adapter.onItemDragMoving(third, grid.findViewHolderForAdapterPosition(0));
        adapter.onItemDragEnd(third);

        String rain = main.getString(R.string.rain);
        assertEquals(rain, adapter.getData().get(0).getName());
        // The repository keeps a plain saved name per scene while the list shows the string
        // resource. Here position 0 on screen matches index 18, 1 matches 17 and 2 matches 16, so
        // Rain, Ocean, Forest is the stored order.
        assertEquals("Rain", SoundRepository.getInstance().getSoundByIndex(18).getSavedName());
        assertEquals("Ocean", SoundRepository.getInstance().getSoundByIndex(17).getSavedName());
        assertEquals("Forest", SoundRepository.getInstance().getSoundByIndex(16).getSavedName());

        // The scenes tab is read only after the sort screen is destroyed, and the test polls until
        // its first row is rain rather than checking at once.
        controller.pause().stop().destroy();
        waitFor(() -> rain.equals(((MainSoundAdapter) scenes.getAdapter()).getData().get(0).getName()));
        List<MainSound> shown = ((MainSoundAdapter) scenes.getAdapter()).getData();
        assertEquals(main.getString(R.string.ocean), shown.get(1).getName());
        assertEquals(main.getString(R.string.forest), shown.get(2).getName());
    }

    /** A move to the neighbour swaps two indexes; a longer move down shifts the scenes between. */
    @Test
    public void swapsNeighboursAndShiftsTheScenesBetweenOnALongerMove() {
        freshApp();
        SortSoundActivity screen = Robolectric.buildActivity(SortSoundActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);
        MainSoundSortAdapter adapter = (MainSoundSortAdapter) grid.getAdapter();
        drag(adapter, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        // Before this drag Ocean is at position 0 and Forest at 1. Moving to the neighbour swaps
        // them, putting Forest at index 18 and Ocean at 17.
        assertEquals("Forest", SoundRepository.getInstance().getSoundByIndex(18).getSavedName());
        assertEquals("Ocean", SoundRepository.getInstance().getSoundByIndex(17).getSavedName());

        // The list is now Forest, Ocean, Rain. Moving Forest from position 0 to 2 shifts Ocean and
        // Rain up one place each, giving Ocean 18, Rain 17 and Forest 16.
        drag(adapter, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(2));
        assertEquals("Ocean", SoundRepository.getInstance().getSoundByIndex(18).getSavedName());
        assertEquals("Rain", SoundRepository.getInstance().getSoundByIndex(17).getSavedName());
        assertEquals("Forest", SoundRepository.getInstance().getSoundByIndex(16).getSavedName());
    }

    /**
     * from is the dragged holder in all three callbacks; to is used only as the target of the
     * single move.
     */
    private static void drag(MainSoundSortAdapter adapter, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        adapter.onItemDragStart(from);
        adapter.onItemDragMoving(from, to);
        adapter.onItemDragEnd(from);
    }
}
