// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class n4_2 {
    public static final FlagValue_2 c = new FlagValue_2("n4_2.c", 0.0);
}
