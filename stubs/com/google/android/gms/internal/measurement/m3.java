// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

/**
 * Holds sixteen flags, each a FlagValue_2 keyed by its class and field name, with a fixed string
 * or long default.
 */
public final class m3 {
    public static final FlagValue_2 c0 = new FlagValue_2("m3.c0", "");
    public static final FlagValue_2 w = new FlagValue_2("m3.w", 0L);
    public static final FlagValue_2 m = new FlagValue_2("m3.m", 0L);
    public static final FlagValue_2 K = new FlagValue_2("m3.K", "");
    public static final FlagValue_2 H = new FlagValue_2("m3.H", 0L);
    public static final FlagValue_2 p = new FlagValue_2("m3.p", 0L);
    public static final FlagValue_2 x = new FlagValue_2("m3.x", 0L);
    public static final FlagValue_2 k = new FlagValue_2("m3.k", 0L);
    public static final FlagValue_2 e = new FlagValue_2("m3.e", 0L);
    public static final FlagValue_2 n = new FlagValue_2("m3.n", 0L);
    public static final FlagValue_2 J = new FlagValue_2("m3.J", "");
    public static final FlagValue_2 W = new FlagValue_2("m3.W", 0L);
    public static final FlagValue_2 P = new FlagValue_2("m3.P", 0L);
    public static final FlagValue_2 a0 = new FlagValue_2("m3.a0", 0L);
    public static final FlagValue_2 M = new FlagValue_2("m3.M", 0L);
    public static final FlagValue_2 e0 = new FlagValue_2("m3.e0", "");
}
