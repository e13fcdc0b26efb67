// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class A4_2 {
    public static final FlagValue_2 d = new FlagValue_2("A4_2.d", false);
}
