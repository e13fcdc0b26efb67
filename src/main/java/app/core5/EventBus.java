package app.core5;

import com.instabug.library.apichecker.APIChecker;

/** A public SDK call run under its API name once the SDK allows it (the library's API checker). */
public final class EventBus {
    private EventBus() {
    }

    public static void post(String apiName, Runnable call) {
        APIChecker.checkAndRunInExecutor(apiName, call::run);
    }
}
