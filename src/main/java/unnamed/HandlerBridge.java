/*
 * Declares a message-sending contract keyed by int codes: a nested Message that sends itself,
 * factory methods that build one from a code plus two ints or an object, and direct send, post,
 * remove and Looper access.
 */
package unnamed;

import android.os.Looper;

public interface HandlerBridge {

    interface Message {

        void send();
    }

    Looper getLooper();

    boolean hasCallbacks(int message);

    Message obtainMessageWhat(int message);

    Message obtainMessage(int message, int one, int two);

    Message obtainMessageWithObject(int message, Object object);

    void removeCallbacksAndMessages(Object old);

    boolean sendMessage(Message message);

    boolean sendEmptyMessage(int message);

    boolean sendEmptyMessageDelayed(int message, long time);

    void removeMessages(int message);

    boolean post(Runnable runnable);

}
