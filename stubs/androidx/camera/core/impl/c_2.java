// Stands in for a CameraX value under an obfuscated name that is ordered by its number a.
package androidx.camera.core.impl;

public final class c_2 {
    public final int a;

    public c_2(int a) {
        this.a = a;
    }
}
