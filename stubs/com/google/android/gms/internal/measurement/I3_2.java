// Stand-in for an obfuscated measurement library holder: b supplies the flags of K3_2.
package com.google.android.gms.internal.measurement;

public final class I3_2 {
    public static final I3_2 b = new I3_2();

    public K3_2 get() {
        return new K3_2();
    }
}
