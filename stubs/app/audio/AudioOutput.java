// Stands in for media3's default audio sink's shared audio-track release state (private to the
// library): the lock, the count of releases still pending and the executor they run on.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioOutput() {
    }
}
