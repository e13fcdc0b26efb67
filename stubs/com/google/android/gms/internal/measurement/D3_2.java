// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class D3_2 {
    public static final FlagValue_2 c = new FlagValue_2("D3_2.c", false);
}
