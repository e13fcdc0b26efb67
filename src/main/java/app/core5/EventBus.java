package app.core5;

import com.bumptech.glide.e_2;
import com.instabug.library.apichecker.APIChecker;
import com.instabug.library.util.threading.PoolProvider;

import core.InstabugState;

/**
 * A public SDK call run under its API name on the SDK's API executor once the SDK allows it: the
 * tree's SDK is built and enabled (core.InstabugState); otherwise it is logged and dropped, as the
 * library's API checker does.
 */
public final class EventBus {
    private EventBus() {
    }

    public static void post(String apiName, Runnable call) {
        PoolProvider.getApiExecutor().execute(() -> {
            if (!InstabugState.isBuilt()) {
                e_2.r("IBG-Core", String.format(APIChecker.NOT_BUILT_ERROR_MESSAGE, apiName));
            } else if (!InstabugState.isEnabled()) {
                e_2.r("IBG-Core", String.format(APIChecker.NOT_ENABLED_ERROR_MESSAGE, apiName));
            } else {
                try {
                    call.run();
                } catch (Exception e) {
                    e_2.s("IBG-Core", String.format(APIChecker.NOT_EXECUTED_ERROR_MESSAGE, apiName), e);
                }
            }
        });
    }
}
