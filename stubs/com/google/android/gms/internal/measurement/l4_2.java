// Stand-in for an obfuscated measurement library holder: b supplies the flags of n4_2.
package com.google.android.gms.internal.measurement;

public final class l4_2 {
    public static final l4_2 b = new l4_2();

    public n4_2 get() {
        return new n4_2();
    }
}
