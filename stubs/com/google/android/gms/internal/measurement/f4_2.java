// Stand-in for an obfuscated measurement library holder: b supplies the flags of h4_2.
package com.google.android.gms.internal.measurement;

public final class f4_2 {
    public static final f4_2 b = new f4_2();

    public h4_2 get() {
        return new h4_2();
    }
}
