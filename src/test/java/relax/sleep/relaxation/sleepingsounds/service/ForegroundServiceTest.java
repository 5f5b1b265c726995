/*
 * Starts playback from the mixer tab, then builds ForegroundService from the last Intent the app
 * used to start it. It checks the foreground notification the service posts and the button
 * broadcasts it registered. At the end it fires the play/pause button and expects every recorded
 * player to stop.
 */
package relax.sleep.relaxation.sleepingsounds.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static relax.sleep.relaxation.sleepingsounds.Screens.fragment;
import static relax.sleep.relaxation.sleepingsounds.Screens.freshApp;
import static relax.sleep.relaxation.sleepingsounds.Screens.playing;
import static relax.sleep.relaxation.sleepingsounds.Screens.recordPlayers;
import static relax.sleep.relaxation.sleepingsounds.Screens.waitFor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.receiver.NotificationReceiver;
import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;
import unnamed.PrefKeys;
import unnamed.SoundFragment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    @Test
    public void playingPostsTheNotificationWhosePlayPauseButtonPausesTheMixer() throws Exception {
        freshApp();
        List<ShadowMediaPlayer> players = recordPlayers();
        PrefsUtil.putBoolean(PrefKeys.RATED, true);
        // Thunder is preselected through its pref so that pressing start on the mixer has a sound
        // to play.
        PrefsUtil.putBoolean("thunder_selected", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigationview)).setSelectedItemId(R.id.tab_two);
        View mixer = fragment(main, SoundFragment.class).getView();
        mixer.findViewById(R.id.start_stop_iv).performClick();
        waitFor(() -> !playing(players).isEmpty());

        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        // Drains the queue of started services so that start holds the last one sent, which is the
        // Intent handed to the service below.
        while (shadowOf(main.getApplication()).peekNextStartedService() != null) {
            start = shadowOf(main.getApplication()).getNextStartedService();
        }
        // Robolectric only records startService calls, so create and startCommand are run here by
        // hand to make the service post its notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, start).create().startCommand(0, 1).get();
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("relax.sleep.sleepsounds", notification.getChannelId());
        assertEquals(R.layout.notification_playing, notification.contentView.getLayoutId());
        for (String button : new String[]{"timer", "playpause", "close", "group"}) {
            assertNotNull(button, buttonIntent(service, button));
        }

        buttonIntent(service, "playpause").send();
        // The broadcast reaches NotificationReceiver through the main looper, so the looper is
        // idled before the players are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(players).isEmpty());
    }

    /** The broadcast the notification's button of this action fires, as the service made it. */
    private static PendingIntent buttonIntent(ForegroundService service, String action) {
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists, so
        // this finds only what the service created. A match needs request code 10 and the same
        // receiver and action; extras are not compared.
        Intent intent = new Intent(service, NotificationReceiver.class).setAction("relax.sleep.relaxation.sleepingsounds." + action);
        return PendingIntent.getBroadcast(service, 10, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }
}
