/*
 * Plays one sound resource through two MediaPlayer instances that take turns, so a clip that does
 * not loop by itself repeats without a gap, and can fade both players out over ten seconds and
 * then stop. play() sets up the backup player and, when looping is requested, schedules
 * startPlayback() on the main player 3000 ms before the backup ends. That callback then schedules
 * play() again, so control alternates between the two players. The volume, the fade countdown, the
 * players and the handlers are shared fields that these delayed callbacks read. stop() releases
 * both players and drops the pending hand-off callbacks.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import relax.sleep.relaxation.sleepingsounds.App;

import unnamed.Logger;

public class SleepSoundPlayer {
    private MediaPlayer mediaPlayer;
    private MediaPlayer backupPlayer;
    /**
     * Target level for both players. Prepared listeners read it when a player becomes ready, and
     * each fade tick scales down from it.
     */
    private float volume = 0.8f;
    /**
     * Milliseconds left in the fade. The value 10000 means no fade is running, and stop() and
     * cancelFade() test for it before removing fadeRunnable.
     */
    private int countdown = 10000;
    /**
     * When this is set, the completion listeners of both players forward their completion events
     * to it.
     */
    private MediaPlayer.OnCompletionListener completionListener;

    private Handler handler = new Handler();
    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (backupPlayer == null && mediaPlayer == null)
                return;

            // Each tick takes 100 ms off the countdown, so a fade that starts at 10000 lasts 100
            // ticks.
            countdown = countdown - 100;

            // The countdown is reset before stop() runs, so stop() sees no fade in progress and
            // the next startFade() starts from full length.
            if (countdown <= 0) {
                countdown = 10000;
                stop();
            } else {
                // The level falls in a straight line with the time left. At volume 0.8 and
                // countdown 2500, both players get 0.8 * 0.25 = 0.2.
                float fadedVolume = SleepSoundPlayer.this.volume * (countdown / 10000f);
                if (backupPlayer != null)
                    backupPlayer.setVolume(fadedVolume, fadedVolume);

                if (mediaPlayer != null)
                    mediaPlayer.setVolume(fadedVolume, fadedVolume);

                // Reposting itself keeps the fade running until the countdown reaches zero or the
                // callback is removed.
                handler.postDelayed(fadeRunnable, 100);
            }
        }
    };

    /**
     * Exceptions thrown by pause() are printed and swallowed, so a scheduled hand-off does not
     * throw out of the handler.
     */
    private void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseBackupPlayer() {
        if (backupPlayer != null) {
            try {
                backupPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is set to null only after release() succeeds. Other methods test for that null,
     * and the next start then creates a fresh player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void releaseBackupPlayer() {
        if (backupPlayer != null) {
            try {
                backupPlayer.release();
                backupPlayer = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * On first use this creates the main player, which starts once prepared if play is true. An
     * existing main player is rewound and restarted instead.
     */
    private void startPlayback(int resId, float volume, boolean play) {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer.create(App.getAppContext(), resId);
            } catch (Exception e) {
                Logger.error(e.toString());
            }

            // MediaPlayer.create returns null when the resource cannot be loaded. In that case
            // nothing plays and no listeners are attached.
            if (mediaPlayer == null)
                return;

            mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(SleepSoundPlayer.this.volume, SleepSoundPlayer.this.volume);
                    if (play)
                        mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener((MediaPlayer mp) -> {
                Logger.logCompletion();

                if (null != completionListener)
                    completionListener.onCompletion(mp);
            });

            // Returning false marks the error as unhandled, so MediaPlayer then calls the
            // completion listener.
            mediaPlayer.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
                Logger.error("onError: " + what);
                return false;
            });
        } else {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * Resets the countdown to the full ten seconds and posts the first tick at once.
     */
    public void startFade() {
        countdown = 10000;
        if (null != handler)
            handler.post(fadeRunnable);
    }

    public void stop() {
        // Both players are released first, so a fade tick that is still queued finds both fields
        // null and returns.
        releaseBackupPlayer();
        releaseMediaPlayer();

        try {
            // The pending pauses go too, and the next play() builds its runnables for its own sound.
            if (startHandler != null) {
                startHandler.removeCallbacksAndMessages(null);
                startHandler = null;
            }

            if (stopHandler != null) {
                stopHandler.removeCallbacksAndMessages(null);
                stopHandler = null;
            }

            // The fade callback is removed only while a fade is running, which shows as countdown
            // differing from its reset value.
            if (countdown != 10000) {
                if (null != handler)
                    handler.removeCallbacks(fadeRunnable);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Stores the level for later prepared listeners and fade ticks. If a fade is running, its next
     * tick replaces this level with the scaled one.
     */
    public void setVolume(float volume) {
        this.volume = volume;

        if (backupPlayer != null) {
            try {
                backupPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }

        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * Stops further ticks but leaves countdown and the players' current volume as they are.
     */
    public void cancelFade() {
        if (countdown != 10000) {
            if (null != handler)
                handler.removeCallbacks(fadeRunnable);
        }
    }

    /**
     * Handlers and runnables for the hand-off between the two players. They are null between a
     * stop() and the next looping play(), and they keep the resId of the play() call that created
     * them.
     */
    private Handler startHandler;
    private Runnable startRunnable;
    private Handler stopHandler;
    private Runnable stopRunnable;

    /**
     * Stores the volume and creates the backup player on the first call, or rewinds and restarts
     * it. For looping sounds other than the two ids that loop by themselves, it also schedules the
     * hand-off.
     */
    public void play(int resId, float volume, boolean loop) {
        this.volume = volume;

        if (backupPlayer == null) {
            try {
                backupPlayer = MediaPlayer.create(App.getAppContext(), resId);

            } catch (Exception e) {
                Logger.error(e.toString());
                // If creating the player fails, play() returns before any hand-off is scheduled.
                return;
            }

            if (backupPlayer == null)
                return;

            backupPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                if (backupPlayer != null) {
                    // These two resources are set to loop on the backup player itself, so they
                    // skip the hand-off below.
                    if (resId == 2131755032
                            || resId == 2131755028) {
                        backupPlayer.setLooping(true);
                    }

                    backupPlayer.setVolume(SleepSoundPlayer.this.volume, SleepSoundPlayer.this.volume);
                    // The loop flag also decides whether the backup player starts as soon as it is
                    // prepared.
                    if (loop)
                        backupPlayer.start();
                }

            });

            backupPlayer.setOnCompletionListener((MediaPlayer mp) -> {
                Logger.logCompletion();

                if (null != completionListener)
                    completionListener.onCompletion(mp);
            });

            backupPlayer.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
                Logger.error("onError: " + what);
                return false;
            });
        } else {
            backupPlayer.seekTo(0);
            backupPlayer.start();
        }

        // Sounds that do not loop by themselves alternate between the two players,
        // starting the other one shortly before the current one ends.
        if (loop
                && (resId != 2131755032)
                && (resId != 2131755028)) {
            // The runnables are built once per run and keep its resId; stop() drops them.
            if (startHandler == null) {
                startHandler = new Handler();
                // At the hand-off point the main player starts from the beginning, and the backup
                // player is paused getFadeDelay(resId) ms later, so the two overlap briefly.
                startRunnable = () -> {
                    startPlayback(resId, SleepSoundPlayer.this.volume, true);

                    startHandler.postDelayed(() -> {
                        pauseBackupPlayer();
                    }, getFadeDelay(resId));

                    if (SleepSoundPlayer.this.stopHandler == null) {
                        SleepSoundPlayer.this.stopHandler = new Handler();
                        SleepSoundPlayer.this.stopRunnable = () -> {
                            // Calling play() again rewinds the backup player and schedules
                            // startRunnable once more, which completes the cycle.
                            play(resId, SleepSoundPlayer.this.volume, true);

                            SleepSoundPlayer.this.stopHandler.postDelayed(() -> pauseMediaPlayer(), getFadeDelay(resId));
                        };
                    }

                    // The main player plays for its duration minus 3000 ms, or 10000 ms when there
                    // is no player or no duration. For example, a 45000 ms clip hands back after
                    // 42000 ms.
                    int stopTime = mediaPlayer != null && mediaPlayer.getDuration() != 0 ? mediaPlayer.getDuration() - 3000 : 10000;
                    SleepSoundPlayer.this.stopHandler.postDelayed(SleepSoundPlayer.this.stopRunnable, stopTime);
                };
            }

            // The first hand-off from the backup player is timed the same way, so a 30000 ms clip
            // hands over after 27000 ms.
            int startTime = backupPlayer != null && backupPlayer.getDuration() != 0 ? backupPlayer.getDuration() - 3000 : 10000;
            startHandler.postDelayed(startRunnable, startTime);
        }
    }

    /**
     * Returns the overlap in ms between the incoming and outgoing players. The listed ids have
     * their own values, and every other id gets 960.
     */
    private int getFadeDelay(int resId) {
        int fadeDelay;
        switch (resId) {
            case 2131755025:
                fadeDelay = 1270;
                break;
            case 2131755042:
                fadeDelay = 955;
                break;
            case 2131755034:
                fadeDelay = 950;
                break;
            case 2131755030:
                fadeDelay = 1270;
                break;
            default:
                fadeDelay = 960;
                break;
        }

        return fadeDelay;
    }

}
