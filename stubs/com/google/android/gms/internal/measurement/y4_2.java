// Stand-in for an obfuscated measurement library holder: b supplies the flags of A4_2.
package com.google.android.gms.internal.measurement;

public final class y4_2 {
    public static final y4_2 b = new y4_2();

    public A4_2 get() {
        return new A4_2();
    }
}
