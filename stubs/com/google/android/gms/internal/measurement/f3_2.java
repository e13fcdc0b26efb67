// Stand-in for an obfuscated measurement library holder: b supplies the flags of g3.
package com.google.android.gms.internal.measurement;

public final class f3_2 {
    public static final f3_2 b = new f3_2();

    public g3 get() {
        return new g3();
    }
}
