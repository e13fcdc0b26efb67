// Stand-in for an obfuscated measurement library holder: b supplies the flags of z4_2.
package com.google.android.gms.internal.measurement;

public final class x4_2 {
    public static final x4_2 b = new x4_2();

    public z4_2 get() {
        return new z4_2();
    }
}
