// Stand-in for an obfuscated measurement library holder: b supplies the flags of c4_2.
package com.google.android.gms.internal.measurement;

public final class a4_2 {
    public static final a4_2 b = new a4_2();

    public c4_2 get() {
        return new c4_2();
    }
}
