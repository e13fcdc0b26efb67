// Stand-in for an obfuscated measurement library holder: b supplies the flags of y3_2.
package com.google.android.gms.internal.measurement;

public final class w3_2 {
    public static final w3_2 b = new w3_2();

    public y3_2 get() {
        return new y3_2();
    }
}
