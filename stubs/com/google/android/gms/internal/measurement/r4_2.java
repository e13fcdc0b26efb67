// Stand-in for an obfuscated measurement library holder: b supplies the flags of t4_2.
package com.google.android.gms.internal.measurement;

public final class r4_2 {
    public static final r4_2 b = new r4_2();

    public t4_2 get() {
        return new t4_2();
    }
}
