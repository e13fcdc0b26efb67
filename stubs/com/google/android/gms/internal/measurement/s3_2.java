// Stand-in for an obfuscated measurement library class holding flags (see FlagValue_2).
package com.google.android.gms.internal.measurement;

public final class s3_2 {
    public static final FlagValue_2 d = new FlagValue_2("s3_2.d", false);
}
