// Stand-in for an obfuscated measurement library holder: b supplies the flags of D3_2.
package com.google.android.gms.internal.measurement;

public final class B3_2 {
    public static final B3_2 b = new B3_2();

    public D3_2 get() {
        return new D3_2();
    }
}
