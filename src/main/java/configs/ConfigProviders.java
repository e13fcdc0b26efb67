/*
 * Holds one shared ConfigProvider, a CrashCallbacks of kind 13, as a static field.
 */
package configs;

import crash.CrashCallbacks;
import platform.ConfigProvider;

/**
 * The shared platform mapper.
 */
public final class ConfigProviders {
    public static final ConfigProvider provider = new CrashCallbacks(13);

    private ConfigProviders() {
    }
}
