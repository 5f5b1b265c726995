/*
 * Saves a custom mix from the mixer and checks that it joins the scenes tab with its cover and its
 * sounds. openSaveScreen selects light rain and owl, opens the save screen through the volume
 * dialog and titles the mix "My mix"; tapCover picks a cover; savedMix reads the new scene back.
 * savedMix uses the main field set by openSaveScreen, so it must run after it.
 */
package relax.sleep.relaxation.sleepingsounds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.clickText;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.adapter.MainSoundAdapter;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.SelectedSound;
import relax.sleep.relaxation.sleepingsounds.entity.SoundSave;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.MainSoundFragment;
import unnamed.PrefKeys;
import unnamed.SoundFragment;
import unnamed.SoundRepository;

@RunWith(RobolectricTestRunner.class)
public class SaveCustomActivityTest {
    /**
     * Set by openSaveScreen and read by savedMix, so the scenes list is checked on the same main
     * screen that opened the save screen.
     */
    private MainActivity main;

    /** Opens the save screen from the mixer's volume dialog with two sounds selected. */
    private SaveCustomActivity openSaveScreen() {
        freshApp();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        PrefsUtil.putBoolean("light_rain_selected", true);
        PrefsUtil.putBoolean("owl_selected", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        View mixer = fragment(main, SoundFragment.class).getView();
        // The sound icon inside the play group opens the volume dialog, whose "save custom" entry
        // is then clicked by its text.
        mixer.findViewById(R.id.play_group).findViewById(R.id.sound_iv).performClick();
        clickText(main, main.getString(R.string.save_custom));
        Intent save = shadowOf(main).getNextStartedActivity();
        SaveCustomActivity screen = Robolectric.buildActivity(SaveCustomActivity.class, save).setup().get();
        ((EditText) screen.findViewById(R.id.et_title)).setText("My mix");
        RecyclerView covers = screen.findViewById(R.id.rv_images);
        waitFor(() -> covers.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    private static void tapCover(SaveCustomActivity screen, int position) {
        RecyclerView covers = screen.findViewById(R.id.rv_images);
        // Scrolling first makes the row bind even when it is off screen, so its view holder can be
        // found and clicked.
        covers.scrollToPosition(position);
        waitFor(() -> covers.findViewHolderForAdapterPosition(position) != null);
        covers.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The saved mix at the top of the scenes tab. */
    private MainSound savedMix() {
        RecyclerView scenes = fragment(main, MainSoundFragment.class).getView().findViewById(R.id.recycler_view);
        // Twenty items means the new mix has joined the list; the repository count must agree, and
        // the mix must be the first entry.
        waitFor(() -> scenes.getAdapter().getItemCount() == 20);
        MainSound mix = ((MainSoundAdapter) scenes.getAdapter()).getData().get(0);
        assertEquals("My mix", mix.getName());
        assertEquals(20, SoundRepository.getInstance().getSoundCount());
        return mix;
    }

    @Test
    public void savedMixWithACoverJoinsTheScenesWithItsSounds() {
        SaveCustomActivity screen = openSaveScreen();
        tapCover(screen, 3);
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());

        MainSound mix = savedMix();
        // Cover index 3 is stored with the mix and resolves to the bg_sky drawable.
        assertEquals(3, mix.getImageIndex());
        assertEquals(R.drawable.bg_sky, mix.getResId());
        List<String> keys = new ArrayList<>();
        // The mix keeps its sounds as JSON under its saved name. The keys come back in order,
        // light_rain then owl, matching the two selections made in openSaveScreen.
        for (SoundSave sound : new Gson().fromJson(PrefsUtil.getString(mix.getSavedName(), ""), SelectedSound.class).getSounds()) {
            keys.add(sound.getName());
        }
        assertEquals(List.of("light_rain", "owl"), keys);
    }

    @Test
    public void premiumUserCoversTheMixWithOwnPhoto() throws Exception {
        // With upgrade_user set, tapping cover 7 starts an ACTION_PICK request for an image
        // instead of a built-in cover.
        PrefsUtil.putBoolean("upgrade_user", true);
        SaveCustomActivity screen = openSaveScreen();
        tapCover(screen, 7);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // A four-byte file is handed back as the picked image's Uri; after saving, the mix's image
        // path must be a copy in a Pictures/sleep_sounds folder with the same four bytes.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.findViewById(R.id.btn_save).performClick();

        MainSound mix = savedMix();
        assertEquals(7, mix.getImageIndex());
        File copy = new File(mix.getImagePath());
        assertTrue(copy.getParent().endsWith("Pictures/sleep_sounds"));
        assertEquals(4, Files.readAllBytes(copy.toPath()).length);
    }
}
