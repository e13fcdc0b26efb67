// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class E3_2 {
    public static final FlagValue_2 a = new FlagValue_2("E3_2.a", false);
}
