// Stands in for a Play services measurement value under an obfuscated name, as TaskDispatcher's kind
// 24 copies its list of them (each cloned).
package com.google.android.gms.internal.measurement;

public class c_2 implements Cloneable {
    @Override
    public c_2 clone() {
        try {
            return (c_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
