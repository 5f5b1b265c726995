/*
 * Handles broadcasts from the playback notification's buttons. Each known action either posts an
 * event on the default EventBus for other components to act on, or opens an activity. The timer
 * and group actions first try to collapse the notification shade. Intents that are null, have a
 * null action or have an unknown action are ignored.
 */
package relax.sleep.relaxation.sleepingsounds.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.activity.MainSoundActivity;

import unnamed.PlaybackEvent;
import unnamed.StopEvent;
import unnamed.TimerEvent;
import unnamed.Logger;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.enter();
        if (intent == null)
            return;

        String action = intent.getAction();
        Logger.debug("action: ", action);
        if (action == null)
            return;
        // The action strings must match exactly those set in ForegroundService.setButtonIntents; a
        // string that differs falls to default and the tap does nothing.
        switch (action){
            case "relax.sleep.relaxation.sleepingsounds.timer":
                collapseStatusBar(context);
                EventBus.getDefault().post(new TimerEvent());
                break;
            case "relax.sleep.relaxation.sleepingsounds.playpause":
                EventBus.getDefault().post(new StopEvent());
                break;
            case "relax.sleep.relaxation.sleepingsounds.close":
                EventBus.getDefault().post(new PlaybackEvent());
                break;
            case "relax.sleep.relaxation.sleepingsounds.group":
                collapseStatusBar(context);
                // The isPremiumUser flag decides which screen the sound-group button opens.
                if(MainActivity.isPremiumUser){
                    Intent mainSoundActivityIntent = new Intent(context, MainSoundActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                    // activity, and starting an activity from such a context requires a new task.
                    mainSoundActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainSoundActivityIntent);
                }else {
                    Intent mainActivityIntent = new Intent(context, MainActivity.class);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainActivityIntent);
                }
                break;
            default:
                break;
        }
    }

    // The status bar service is not public API, so the panel is collapsed via reflection
    private void collapseStatusBar(Context context) {
        try {
            Object sbservice = context.getSystemService("statusbar");
            // collapsePanels is looked up by name at run time. If the service is null, or the
            // method is missing or refused, the exception is logged and the shade stays open.
            sbservice.getClass().getMethod("collapsePanels").invoke(sbservice);
        }
        catch (Exception ex) {
            Logger.debug(ex.toString());
        }
    }
}
