/*
 * Keeps a foreground notification with custom playback controls up while the service runs. Each
 * start command rebuilds the notification through startNotification, which picks one of two
 * layouts from the pause extra. setButtonIntents wires the notification's buttons to broadcasts
 * that NotificationReceiver turns into events or activity launches. Before Android O the
 * notification is built with NotificationCompat; from O on, a low-importance channel is created
 * first and the notification is bound to it.
 */
package relax.sleep.relaxation.sleepingsounds.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import relax.sleep.relaxation.sleepingsounds.R;
import relax.sleep.relaxation.sleepingsounds.activity.MainActivity;
import relax.sleep.relaxation.sleepingsounds.receiver.NotificationReceiver;

import unnamed.Logger;

public class ForegroundService extends Service {

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("onCreate");
        try {
            // Posting the notification at creation puts the service in the foreground before any
            // start command is handled; a failure here is only printed.
            startNotification(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("onStartCommand");
        try {
            if (intent != null) {
                // Extras are read in order of priority: extra_stop wins over extra_start, and
                // extra_pause is read only when extra_start is true. For example, extra_start and
                // extra_pause both true give the paused layout, but extra_pause alone gives the
                // default one.
                boolean isStop = intent.getBooleanExtra("extra_stop", false);
                if (isStop) {
                    // startForeground is still called on the stop path, so the service has entered
                    // the foreground before stopSelf ends it.
                    startNotification(false);
                    stopSelf();
                } else {
                    boolean isStart = intent.getBooleanExtra("extra_start", false);
                    if (isStart) {
                        boolean isPause = intent.getBooleanExtra("extra_pause", false);
                        startNotification(isPause);
                    } else {
                        startNotification(false);
                    }
                }
            } else {
                startNotification(false);
            }
        } catch (Exception ex) {
            Logger.error(ex.toString());
            // On failure the service still tries to post the notification before stopping, in the
            // same foreground-then-stop order as the stop path.
            startNotification(false);
            stopSelf();
        }

        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * isPause only selects which layout backs the custom view. Both branches attach the same
     * buttons and open MainActivity on tap, with CLEAR_TOP and SINGLE_TOP so that an existing
     * instance is reused rather than stacked.
     */
    private void startNotification(boolean isPause) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0,
                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews notificationView = new RemoteViews(getPackageName(),
                    isPause? 2131493019: 2131493018);
            setButtonIntents(notificationView);

            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(getApplicationContext())
                    .setContentIntent(pendingIntent)
                    .setContentTitle(getString(2131820578))
                    .setSmallIcon(2131623991)
                    .setContent(notificationView)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            2131623976));

            // Both branches use notification id 1000, so each call replaces the same notification
            // instead of adding another.
            startForeground(1000, notificationCompat.build());
        } else {
            String CHANNEL_ID = "relax.sleep.sleepsounds";
            String CHANNEL_NAME = "Sleep Sounds";
            // IMPORTANCE_LOW, together with the disabled vibration and lights, keeps the
            // notification silent. Re-creating an existing channel does not change its importance,
            // so these settings only apply to a channel that has not been created yet.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            RemoteViews notificationView = new RemoteViews(getPackageName(),
                    isPause? 2131493019: 2131493018);
            setButtonIntents(notificationView);

            Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                    2131623976);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).
                    setCustomContentView(notificationView)
                    .setChannelId(CHANNEL_ID)
                    .setContentTitle(getString(2131820578))
                    .setSmallIcon(2131623991)
                    .setLargeIcon(icon)
                    .build();

            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0,
                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // The content intent is set on the built object after build(), rather than through the
            // builder as in the pre-O branch.
            notification.contentIntent = pendingIntent;
            startForeground(1000, notification);
        }
    }

    /**
     * All four PendingIntents share request code 10 but have different actions, so the system
     * keeps them apart. FLAG_UPDATE_CURRENT refreshes any existing one when the notification is
     * rebuilt.
     */
    private void setButtonIntents(RemoteViews notificationView) {
        Intent btnIntent = new Intent(this, NotificationReceiver.class);
        btnIntent.setAction("relax.sleep.relaxation.sleepingsounds.timer");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,10,btnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.timer_txt, pendingIntent);

        btnIntent = new Intent(this, NotificationReceiver.class);
        btnIntent.setAction("relax.sleep.relaxation.sleepingsounds.playpause");
        pendingIntent = PendingIntent.getBroadcast(this,10,btnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.play_btn, pendingIntent);

        btnIntent = new Intent(this, NotificationReceiver.class);
        btnIntent.setAction("relax.sleep.relaxation.sleepingsounds.close");
        pendingIntent = PendingIntent.getBroadcast(this,10,btnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.close_btn, pendingIntent);

        btnIntent = new Intent(this, NotificationReceiver.class);
        btnIntent.setAction("relax.sleep.relaxation.sleepingsounds.group");
        pendingIntent = PendingIntent.getBroadcast(this,10,btnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationView.setOnClickPendingIntent(R.id.noti_sound_grp, pendingIntent);
    }
}
