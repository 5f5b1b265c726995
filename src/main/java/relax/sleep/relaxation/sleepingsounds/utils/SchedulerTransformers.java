/*
 * Supplies a reusable stream transformer that subscribes and unsubscribes on a background worker
 * and delivers results on the main UI thread.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import unnamed.StreamTransformer;
import unnamed.UiSchedulers;
import unnamed.WorkerSchedulers;

public class SchedulerTransformers {

    public static <T> StreamTransformer<T,T>
         schedulerTransformer() {
        return w-> w
                .subscribeOn(WorkerSchedulers.background())
                .unsubscribeOn(WorkerSchedulers.background())
                .observeOn(UiSchedulers.mainThread());
    }
}
