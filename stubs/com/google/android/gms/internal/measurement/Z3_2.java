// Stand-in for an obfuscated measurement library holder: b supplies the flags of b4_2.
package com.google.android.gms.internal.measurement;

public final class Z3_2 {
    public static final Z3_2 b = new Z3_2();

    public b4_2 get() {
        return new b4_2();
    }
}
