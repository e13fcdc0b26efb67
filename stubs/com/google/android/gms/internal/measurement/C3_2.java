// Stand-in for an obfuscated measurement library holder: b supplies the flags of E3_2.
package com.google.android.gms.internal.measurement;

public final class C3_2 {
    public static final C3_2 b = new C3_2();

    public E3_2 get() {
        return new E3_2();
    }
}
