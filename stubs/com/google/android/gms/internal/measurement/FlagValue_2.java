// Stand-in for the measurement library's server-side flag: a named value that the config service
// would override; no such service runs here, so it answers its default.
package com.google.android.gms.internal.measurement;

public final class FlagValue_2 {
    final String name;
    final Object defaultValue;

    FlagValue_2(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object a() {
        return defaultValue;
    }
}
