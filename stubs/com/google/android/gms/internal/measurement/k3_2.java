// Stand-in for an obfuscated measurement library holder: b supplies the flags of m3.
package com.google.android.gms.internal.measurement;

public final class k3_2 {
    public static final k3_2 b = new k3_2();

    public m3 get() {
        return new m3();
    }
}
