// Stand-in for an obfuscated measurement library holder: b supplies the flags of s3_2.
package com.google.android.gms.internal.measurement;

public final class q3 {
    public static final q3 b = new q3();

    public s3_2 get() {
        return new s3_2();
    }
}
