// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class t4_2 {
    public static final FlagValue_2 b = new FlagValue_2("t4_2.b", false);
    public static final FlagValue_2 d = new FlagValue_2("t4_2.d", false);
    public static final FlagValue_2 e = new FlagValue_2("t4_2.e", false);
    public static final FlagValue_2 g = new FlagValue_2("t4_2.g", false);
}
