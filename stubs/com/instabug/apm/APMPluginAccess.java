// Stands in for the APM plugin's session handler (private to the library), read from the plugin.
package com.instabug.apm;

import java.lang.reflect.Field;

public final class APMPluginAccess {
    private APMPluginAccess() {
    }

    public static Object sessionHandler(APMPlugin plugin) {
        try {
            Field field = APMPlugin.class.getDeclaredField("sessionHandler");
            field.setAccessible(true);
            return field.get(plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("APM plugin has no session handler", e);
        }
    }
}
