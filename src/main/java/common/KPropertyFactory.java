package common;

import app.util2.SessionConfig;

/**
 * The SDK's settings as configured when it was built, e.g. the app token.
 */
public final class KPropertyFactory {
    private KPropertyFactory() {
    }

    public static SessionConfig defaults() {
        return SessionConfig.getInstance();
    }
}
