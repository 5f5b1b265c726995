/*
 * Wraps a scheduled task's future so that disposing it cancels the task; the future stays public
 * for callers needing its state.
 */
package com.smaato.sdk.util;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledFuture;

/**
 * {@link ScheduledFuture} based {@link Disposable} implementation
 */
public final class ScheduledFutureDisposable implements Disposable {

    @NonNull
    public final ScheduledFuture<?> future;

    public ScheduledFutureDisposable(@NonNull ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public final void dispose() {
        // Passing true interrupts the pool thread if the task is already running; once the task
        // has finished, cancelling has no effect.
        future.cancel(true);
    }
}
