// Stand-in for an obfuscated measurement library holder: b supplies the flags of x3_2.
package com.google.android.gms.internal.measurement;

public final class v3_2 {
    public static final v3_2 b = new v3_2();

    public x3_2 get() {
        return new x3_2();
    }
}
