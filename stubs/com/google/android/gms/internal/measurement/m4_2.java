// Stand-in for an obfuscated measurement library holder: b supplies the flags of o4_2.
package com.google.android.gms.internal.measurement;

public final class m4_2 {
    public static final m4_2 b = new m4_2();

    public o4_2 get() {
        return new o4_2();
    }
}
