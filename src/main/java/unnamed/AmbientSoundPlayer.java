/*
 * Playback starts in play, which builds or rewinds the primary player. For looping sounds other
 * than clock and heartbeat, it posts scheduleLoop on loopHandler three seconds before the sound
 * ends. scheduleLoop starts the secondary player, pauses the primary after a short per-sound
 * overlap and posts playTimed on pauseHandler. playTimed restarts the primary through play and
 * pauses the secondary, so the two handlers keep handing playback back and forth. startFade drives
 * fadeRunnable, which scales both players down through the shared volume, secondaryVolume, ducking
 * and fadeRemaining fields and finally calls stop, which releases both players and clears the
 * queued loop and pause callbacks.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.R;

/**
 * Plays a sound resource on two alternating MediaPlayers so that the sound overlaps
 * itself seamlessly, and supports fading both players out before stopping.
 */
public class AmbientSoundPlayer {

    /**
     * Created once, on the first scheduleLoop, so it keeps the resource id passed to that call.
     */
    private Runnable pauseRunnable;

    /**
     * Created once, on the first looping play, so it keeps the resource id passed to that call.
     */
    private Runnable loopRunnable;

    /**
     * Created lazily in scheduleLoop; it queues playTimed runs and the pauses of the secondary
     * player.
     */
    private Handler pauseHandler;

    /**
     * Created lazily in play; it queues scheduleLoop runs and the pauses of the primary player.
     */
    private Handler loopHandler;

    private MediaPlayer.OnCompletionListener completionListener;

    private boolean playing;

    private MediaPlayer secondaryPlayer;

    private MediaPlayer mediaPlayer;

    /**
     * Base level; each fade tick scales down from this value.
     */
    private float volume = .8f;

    /**
     * Faded level given to players that finish preparing while ducking, so a player started
     * mid-fade does not jump back to the base level.
     */
    private float secondaryVolume = .8f;

    /**
     * True only while a fade is running.
     */
    private boolean ducking = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * fade ticks run on that thread.
     */
    private Handler fadeHandler = new Handler();

    /**
     * Milliseconds left in the fade; 10000 also marks that no fade is running, which stop and
     * cancelLoop check before removing fadeRunnable.
     */
    private int fadeRemaining = 10000;

    // Lowers the volume every 100 ms and stops playback once the fade has run out
    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            // With both players released the fade ends here without reposting and without
            // resetting fadeRemaining.
            if (mediaPlayer == null && secondaryPlayer == null) {
                return;
            }
            fadeRemaining = fadeRemaining - 100;
            if (fadeRemaining <= 0) {
                ducking = false;
                // Reset before stop, so stop sees no running fade and the next startFade begins at
                // full length.
                fadeRemaining = 10000;
                stop();
                return;
            }
            ducking = true;
            // Example: with volume .8, after the third tick fadeRemaining is 9700 and the level is
            // 0.8 * 0.97 = 0.776; 100 ticks of 100 ms make a ten-second fade.
            float fadedVolume = volume * (fadeRemaining / 10000.0f);
            secondaryVolume = fadedVolume;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(fadedVolume, fadedVolume);
            }
            if (secondaryPlayer != null) {
                secondaryPlayer.setVolume(fadedVolume, fadedVolume);
            }
            fadeHandler.postDelayed(fadeRunnable, 100L);
        }
    };

    /**
     * Stops a running fade and clears ducking, but leaves fadeRemaining and the player volumes at
     * their faded values; only startFade resets the countdown.
     */
    public void cancelLoop() {
        if (fadeRemaining != 10000) {
            if (fadeHandler != null) {
                fadeHandler.removeCallbacks(fadeRunnable);
            }
        }
        ducking = false;
    }

    /**
     * Stop and release any playing resources.
     */
    public void stop() {
        releasePlayer();
        releaseSecondaryPlayer();
        try {
            // Each handler also drops the pending pause of the last swap, so it cannot pause a
            // player that is started again.
            if (pauseHandler != null) {
                pauseHandler.removeCallbacksAndMessages(null);
            }
            if (loopHandler != null) {
                loopHandler.removeCallbacksAndMessages(null);
            }
            if (fadeRemaining != 10000) {
                if (fadeHandler != null) {
                    fadeHandler.removeCallbacks(fadeRunnable);
                }

            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        playing = false;
    }

    /**
     * Changes only the base level; secondaryVolume is untouched, so players prepared while ducking
     * still use the faded level, and the next fade tick rescales from the new value.
     */
    public void setVolume(float volume) {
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
     * Play a sound resource with optional loop behavior depending on resource id.
     */
    public void play(int resId, float volume, boolean loop) {

        this.volume = volume;
        playing = false;
        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer.create(App.getContext(), resId);
            } catch (Exception e) {
                Logger.error(e.toString());
                return;
            }
            // A null result means the resource could not be loaded; nothing is started or
            // scheduled.
            if (mediaPlayer == null) return;
            mediaPlayer.setOnPreparedListener(mp -> onPreparedLoop(resId, loop, mp));

            mediaPlayer.setOnCompletionListener(mp -> onTimedCompletion(mp));

            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.error("onError: " + what);
                return false;
            });
        } else {
            // An existing player is rewound and started again rather than recreated; playTimed
            // relies on this to restart the primary.
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        // Clock and heartbeat loop on their own player; other sounds are
        // restarted on the secondary player shortly before they end
        if (loop && resId != R.raw.instrument_clock && resId != R.raw.heartbeat) {
            if (loopHandler == null) {
                loopHandler = new Handler();
                loopRunnable = () -> scheduleLoop(resId);
            }
            // Example: for a 30000 ms sound, scheduleLoop runs after 27000 ms; with no player or a
            // zero duration it runs after 10000 ms.
            int dur = (mediaPlayer != null && mediaPlayer.getDuration() != 0) ? (mediaPlayer.getDuration() - 3000) : 10000;
            loopHandler.postDelayed(loopRunnable, dur);
        }
    }

    /**
     * Removing any queued tick first keeps two fade chains from running at once; the first tick
     * then runs as soon as the handler reaches it.
     */
    public void startFade() {
        fadeRemaining = 10000;
        if (fadeHandler != null) {
            fadeHandler.removeCallbacks(fadeRunnable);
            fadeHandler.post(fadeRunnable);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
                playing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void releaseSecondaryPlayer() {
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
     * Clock and heartbeat repeat through the player's own looping flag; any sound starts here only
     * when loop is true.
     */
    private void onPreparedLoop(int resId, boolean loop, MediaPlayer mp) {
        if (mediaPlayer == null) {
            return;
        }
        if (resId == R.raw.instrument_clock || resId == R.raw.heartbeat) {
            mediaPlayer.setLooping(true);
        }
        mediaPlayer.setVolume(ducking ? secondaryVolume : volume, ducking ? secondaryVolume : volume);
        if (loop) mediaPlayer.start();
    }

    private void onTimedCompletion(MediaPlayer mp) {
        Logger.logCompletion();
        // Notify any completion listener
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    /**
     * Example: for a default sound of 30000 ms the secondary starts at 27000 ms of the primary,
     * the primary is paused 960 ms later, and playTimed fires 3000 ms before the secondary ends.
     */
    private void scheduleLoop(int resId) {
        prepare(resId, volume, true);
        // This pause is queued on loopHandler, so stop's clearing of that handler drops it as
        // well.
        loopHandler.postDelayed(
                () -> pausePlayer(),
                getSoundDuration(resId));
        if (pauseHandler == null) {
            pauseHandler = new Handler();
            pauseRunnable = () -> playTimed(resId);
        }
        int dur = (secondaryPlayer != null && secondaryPlayer.getDuration() != 0) ? (secondaryPlayer.getDuration() - 3000) : 10000;
        pauseHandler.postDelayed(pauseRunnable, dur);
    }

    private void playTimed(int resId) {
        play(resId, volume, true);
        // The restarted primary overlaps the secondary for the per-sound overlap before the
        // secondary is paused.
        pauseHandler.postDelayed(() -> pauseSecondaryPlayer(), getSoundDuration(resId));
    }

    /**
     * Get the overlap in milliseconds after which the previous player is paused. Defaults to 960ms.
     */
    private int getSoundDuration(int soundId) {
        // Example: hair_dryer and instrument_aircraft get a 1270 ms overlap, most other sounds 960
        // ms.
        switch (soundId) {
            case R.raw.hair_dryer:
            case R.raw.instrument_aircraft:
                return 1270;
            case R.raw.instrument_keyborad:
                return 950;
            case R.raw.nature_heavy_rain:
                return 955;
            default:
                return 960;
        }
    }

    /**
     * Paused rather than released, so play can rewind and restart the same instance.
     */
    private void pausePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Paused rather than released, so prepare can rewind and restart the same instance.
     */
    private void pauseSecondaryPlayer() {
        if (secondaryPlayer != null) {
            try {
                secondaryPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Prepare the secondary MediaPlayer for the given resource,
     * or restart it from the beginning if it already exists.
     */
    private void prepare(int resId, float volume, boolean loop) {

        // Only the first call builds the player, and its prepared listener keeps the loop flag of
        // that call.
        if (secondaryPlayer == null) {
            try {
                secondaryPlayer = MediaPlayer.create(App.getContext(), resId);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
            if (secondaryPlayer == null) return;

            secondaryPlayer.setOnPreparedListener(mp -> applyVolumeAndStart(loop, mp));

            secondaryPlayer.setOnCompletionListener(mp -> notifyCompletion(mp));

            secondaryPlayer.setOnErrorListener((mp, what, extra) -> {
                Logger.error("onError: " + what);
                return false;
            });
        } else {
            secondaryPlayer.seekTo(0);
            secondaryPlayer.start();
        }
    }

    /**
     * Same logging and forwarding as onTimedCompletion, for the secondary player.
     */
    private void notifyCompletion(MediaPlayer mp) {
        Logger.logCompletion();
        // Notify any completion listener
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    private void applyVolumeAndStart(boolean loop, MediaPlayer mp) {
        if (secondaryPlayer == null) {
            return;
        }

        // Uses the same faded-or-base volume choice as onPreparedLoop.
        secondaryPlayer.setVolume(ducking ? secondaryVolume : volume, ducking ? secondaryVolume : volume);
        if (loop) secondaryPlayer.start();
    }

}
