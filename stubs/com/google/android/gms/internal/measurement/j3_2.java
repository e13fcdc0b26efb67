// Stand-in for an obfuscated measurement library holder: b supplies the flags of l3_2.
package com.google.android.gms.internal.measurement;

public final class j3_2 {
    public static final j3_2 b = new j3_2();

    public l3_2 get() {
        return new l3_2();
    }
}
