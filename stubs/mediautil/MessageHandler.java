// Stands in for the player library's handler wrapper, which recycles the messages it sends to the
// internal playback thread.
package mediautil;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class MessageHandler {
    private static final ArrayList<Pending> POOL = new ArrayList<>();

    public final Handler handler;

    public MessageHandler(Handler handler) {
        this.handler = handler;
    }

    public static Pending obtainPending() {
        synchronized (POOL) {
            return POOL.isEmpty() ? new Pending() : POOL.remove(POOL.size() - 1);
        }
    }

    public static final class Pending {
        public Message message;

        /** Sends the message to its handler and returns this holder to the pool. */
        public void send() {
            Message toSend = message;
            message = null;
            toSend.sendToTarget();
            synchronized (POOL) {
                if (POOL.size() < 50) {
                    POOL.add(this);
                }
            }
        }
    }
}
