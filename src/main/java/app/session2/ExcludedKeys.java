/*
 * Shared singleton key filter that exposes a fixed set of three reserved key strings. The static
 * initializer creates both once, when the class is first initialized.
 */
package app.session2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ExcludedKeys implements KeyFilter {

    public static final ExcludedKeys INSTANCE;
    public static final Set RESERVED_KEYS;

    static {
        ExcludedKeys keys;
        Set keySet;

        keys = new ExcludedKeys();
        INSTANCE = keys;
        keySet = SetsKt.setOf(new String[]{"id", "pid", "rp"});
        RESERVED_KEYS = keySet;
    }
}
