package timing;

import android.os.SystemClock;

/**
 * Reads the system clocks; subclasses may replace any reading.
 */
public class TimeProvider {
    public final int type;

    public TimeProvider(int type) {
        this.type = type;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long nanoTime() {
        return System.nanoTime();
    }

    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
