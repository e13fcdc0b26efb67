package recorder;

import java.util.ArrayDeque;

/** Steps queued for the screen recorder, run in order when it processes them. */
public class RecorderController {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public void process() {
        Runnable step;
        while ((step = poll()) != null) {
            step.run();
        }
    }

    private synchronized Runnable poll() {
        return pending.poll();
    }
}
