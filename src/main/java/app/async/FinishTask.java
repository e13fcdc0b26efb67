/*
 * Wraps a task so it can run later as a Runnable: run finishes the target task, and for any mode
 * other than 0 it then calls EventFlusher.flush after the finish.
 */
package app.async;

import app.core5.EventFlusher;

public final class FinishTask implements Runnable {
    public final int mode;
    public final Task target;

    public FinishTask(Task task, int mode) {
        this.mode = mode;
        this.target = task;
    }

    @Override
    public final void run() {
        Task t;

        switch (this.mode) {
            case 0:
                t = this.target;
                t.finish();
                break;
            default:
                Task task = this.target;
                task.finish();

                EventFlusher.flush();
                return;
        }
    }
}
