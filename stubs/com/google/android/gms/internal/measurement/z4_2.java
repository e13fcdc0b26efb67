// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class z4_2 {
    public static final FlagValue_2 b = new FlagValue_2("z4_2.b", false);
}
