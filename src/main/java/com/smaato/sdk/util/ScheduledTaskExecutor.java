/*
 * Runs tasks on a scheduled thread pool and returns each delayed task as a Disposable, so callers
 * cancel it through dispose rather than through the future.
 */
package com.smaato.sdk.util;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

final class ScheduledTaskExecutor extends ScheduledThreadPoolExecutor implements DelayableScheduler {

    ScheduledTaskExecutor(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }

    @Override
    public final Disposable scheduleWithDelay(@NonNull Runnable task, long delay, TimeUnit unit) {
        Objects.requireNonNull(task, "'task' specified as non-null is null");
        // Runs the task once after the delay; a zero or negative delay runs it as soon as a pool
        // thread is free.
        ScheduledFuture<?> future = this.schedule(task, delay, unit);
        return new ScheduledFutureDisposable(future);
    }
}
