/*
 * Plays one ambient sound as a seamless loop by alternating two MediaPlayer instances over the
 * same resource, and can fade it out. play() starts the secondary player and schedules
 * playTimedReplay for three seconds before that player ends. playTimedReplay starts the primary
 * player, pauses the secondary after a short per-sound overlap, and schedules playReplay for three
 * seconds before the primary ends. playReplay calls play() again, so the two handlers keep handing
 * the sound back and forth until stop() releases both players and clears both handlers. Clock and
 * heartbeat sounds skip this handoff and loop on the secondary player alone, while the fade runs
 * on its own handler and calls stop() when it ends.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;

import unnamed.Logger;

public class AmbientSoundPlayer {
    private MediaPlayer mediaPlayer;
    private MediaPlayer secondaryPlayer;
    private boolean playing;
    /**
     * The last requested volume, shared by both players; the fade scales down from it without
     * changing it.
     */
    private float volume = 0.8f;
    /**
     * The no-argument constructor ties this handler to the looper of the thread that builds the
     * object; the handlers made in play() and playTimedReplay bind to whichever thread calls those
     * methods.
     */
    private Handler fadeHandler = new Handler();
    /**
     * Milliseconds left in the fade; the value 10,000 also serves as the idle marker that stop()
     * and cancelFade test.
     */
    private int fadeRemaining = 10 * 1000;
    private Handler replayHandler;
    private Runnable replayTask;
    private Handler playHandler;
    private Runnable playTask;


    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (secondaryPlayer == null && mediaPlayer == null) return;
            // Each tick is 100 ms and lowers the counter by 100, so a full fade takes 100 ticks,
            // about ten seconds. Example: with volume 0.8 and 2,500 ms left, both players are set
            // to 0.8 × 0.25 = 0.2.
            fadeRemaining -= 100;
            if (fadeRemaining <= 0) {
                // Resetting the counter before stop() marks the fade as idle, so stop() skips
                // removing the callback that is finishing right now.
                fadeRemaining = 10 * 1000;
                stop();
            } else {
                float fadeVolume = volume * (fadeRemaining / (10f * 1000));
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(fadeVolume, fadeVolume);
                }

                if (secondaryPlayer != null) {
                    secondaryPlayer.setVolume(fadeVolume, fadeVolume);
                }
                fadeHandler.postDelayed(fadeRunnable, 100);
            }
        }
    };
    /**
     * Invoked from the completion callbacks of both players.
     */
    private MediaPlayer.OnCompletionListener completionListener;

    private void releasePrimary() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                // Clearing the field makes the next playSound create a new player instead of
                // rewinding a released one.
                mediaPlayer = null;
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseSecondary() {
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.release();
                secondaryPlayer = null;
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the primary player on first use; after that, each call rewinds and restarts the
     * existing player, so resId only matters on the first call after a release.
     */
    private void playSound(int resId, float volume, boolean autoPlay) {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer.create(App.getContext(), resId);
            } catch (Exception e) {
                Logger.error(e.toString());
            }

            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(autoPlay, mp));
            mediaPlayer.setOnCompletionListener(mp -> onPrimaryCompleted(mp));

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.error("onError: " + what);

                return false;
            });
        } else {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }


    private void onPrimaryCompleted(MediaPlayer mp) {
        Logger.trace();
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    private void onPrepared(boolean autoPlay, MediaPlayer mp) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
            if (autoPlay) {
                mediaPlayer.start();
            }
        }
    }


    // Starts the primary player over the end of the secondary one, then pauses the secondary shortly after
    private void playTimedReplay(int resId) {
        playSound(resId, volume, true);
        playHandler.postDelayed(() -> pauseSecondary(), getLoopDelay(resId));
        // The task is built once per run and captures its resId; stop() drops it for the next run.
        if (replayHandler == null) {
            replayHandler = new Handler();
            replayTask = () -> playReplay(resId);
        }

        // Example: for a 30,000 ms sound the replay fires at 27,000 ms; a missing player or a
        // duration of 0 falls back to 10,000 ms.
        int delay = mediaPlayer == null || mediaPlayer.getDuration() == 0 ? 10000 : mediaPlayer.getDuration() - 3000;
        replayHandler.postDelayed(replayTask, delay);

    }

    // Restarts the secondary player over the end of the primary one, then pauses the primary shortly after
    private void playReplay(int resId) {
        // Calling play() with autoPlay set also reposts playTask on playHandler, which closes the
        // cycle.
        play(resId, volume, true);
        replayHandler.postDelayed(() -> pausePrimary(), getLoopDelay(resId));
    }

    private void onSecondaryCompleted(MediaPlayer mp) {
        Logger.trace();
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    private void onSecondaryPrepared(int resId, boolean autoPlay, MediaPlayer mp) {
        if (secondaryPlayer != null) {
            if (resId == R.raw.instrument_clock || resId == R.raw.heartbeat) {//这些音源本身带有节奏，所以将他们设置为循环播放，无需补偿时间
                secondaryPlayer.setLooping(true);
            }
            secondaryPlayer.setVolume(volume, volume);
            if (autoPlay) {
                secondaryPlayer.start();
            }
        }
    }


    private void pausePrimary() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void pauseSecondary() {
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases both players, then cancels pending tasks, the pending pauses included, and drops
     * the handlers so that the next play() builds its tasks for its own sound. The fade callback
     * is only removed while a fade is running, which shows as a counter different from its 10,000
     * start.
     */
    public void stop() {
        releaseSecondary();
        releasePrimary();
        try {
            if (replayHandler != null) {
                replayHandler.removeCallbacksAndMessages(null);
                replayHandler = null;
            }

            if (playHandler != null) {
                playHandler.removeCallbacksAndMessages(null);
                playHandler = null;
            }
            if (fadeRemaining != 10 * 1000 && fadeHandler != null) {
                fadeHandler.removeCallbacks(fadeRunnable);
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    public void setVolume(float volume) {
        // The stored value is also what the fade scales from and what players pick up when they
        // are prepared later.
        this.volume = volume;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    /**
     * Removes only the pending tick; the players keep whatever lowered volume the fade last set,
     * and the counter keeps its value.
     */
    public void cancelFade() {
        if (fadeRemaining != 10 * 1000 && fadeHandler != null) {
            fadeHandler.removeCallbacks(fadeRunnable);
        }
    }

    public void play(int resId, float volume, boolean autoPlay) {
        this.volume = volume;
        playing = false;
        // A null secondary player, as after construction or stop(), gets a new player; otherwise
        // the existing one is rewound and restarted, which is what playReplay relies on when it
        // calls back here.
        if (secondaryPlayer == null) {
            try {
                secondaryPlayer = MediaPlayer.create(App.getContext(), resId);
            } catch (Exception e) {
                Logger.error(e.toString());
                return;
            }

            if (secondaryPlayer == null) {
                return;
            }
            secondaryPlayer.setOnPreparedListener((mp) -> onSecondaryPrepared(resId, autoPlay, mp));
            secondaryPlayer.setOnCompletionListener((mp) -> onSecondaryCompleted(mp));
            secondaryPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.error("onError: " + what);

                return false;
            });
        } else {
            secondaryPlayer.seekTo(0);
            secondaryPlayer.start();
        }

        if (autoPlay && resId != R.raw.instrument_clock && resId != R.raw.heartbeat) {//这些音源本身带有节奏，循环播放，无需补偿时间
            // Like replayTask, playTask is built once per run and captures the first resId; stop()
            // clears playHandler so the next run builds a new one.
            if (playHandler == null) {
                playHandler = new Handler();
                playTask = () -> playTimedReplay(resId);
            }

            // The same rule as in playTimedReplay, three seconds before the end, but measured on
            // the secondary player.
            int delay = secondaryPlayer == null || secondaryPlayer.getDuration() == 0 ? 10000 : secondaryPlayer.getDuration() - 3000;
            playHandler.postDelayed(playTask, delay);
        }
    }

    public void fadeOut() {
        // Posting with no delay runs the first tick at once, which lowers the counter to 9,900.
        fadeRemaining = 10 * 1000;
        if (fadeHandler != null) {
            fadeHandler.post(fadeRunnable);
        }
    }

    /**
     * Milliseconds that both players sound together at each handoff before the outgoing one is
     * paused; the aircraft and hair dryer sounds get the longest overlap.
     */
    private int getLoopDelay(int resId) {
        switch (resId) {
            case R.raw.instrument_aircraft:
            case R.raw.hair_dryer: {
                return 1270;
            }
            case R.raw.instrument_keyborad: {
                return 950;
            }
            case R.raw.nature_heavy_rain: {
                return 955;
            }
            default: {
                return 960;
            }
        }
    }
}
