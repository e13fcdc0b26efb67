/*
 * Runs a two-step fetch of the enabled features for the application. A task built with mode 0 only
 * re-submits itself to ExecutorHelper with mode 1. The mode-1 run then sends the request on that
 * same thread through the NetworkManager held in the manager's target. The reply goes to a
 * ResultCallback that wraps both the manager and the caller's callback.
 */
package app.callback;

import app.executor.ExecutorHelper;

import com.bumptech.glide.e_2;
import com.instabug.library.networkv2.NetworkManager;

import org.json.JSONException;

/**
 * The three fields are fixed at construction, so the re-submitted copy carries the same manager
 * and callback.
 */
public final class FeatureFetchTask implements Runnable {
    public final int mode;
    public final InsertNonFatalTask manager;
    public final ResultCallback callback;

    public FeatureFetchTask(InsertNonFatalTask manager, ResultCallback callback, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ResultCallback obj = this.callback;
        // Any mode other than 0, not just 1, performs the request directly.
        switch (this.mode) {
            case 0:
                // Hands the actual request over to the executor
                ExecutorHelper.execute(new FeatureFetchTask(this.manager, obj, 1));
                return;
            default:
                InsertNonFatalTask insertNonFatalTask = this.manager;
                ResultCallback resultCallback = obj;
                // InsertNonFatalTask.buildRequest() can throw JSONException, so a request that
                // can't be built goes straight to the caller's onError and no network call is
                // made.
                try {
                    e_2.q("IBG-Core", "Getting enabled features for this application");
                    ((NetworkManager) insertNonFatalTask.target).doRequestOnSameThread(1, InsertNonFatalTask.buildRequest(), true, new ResultCallback(0, insertNonFatalTask, resultCallback));
                    return;
                } catch (JSONException e) {
                    resultCallback.onError(e);
                    return;
                }
        }
    }
}
