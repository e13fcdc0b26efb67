// CameraX's attach state of one use case under an obfuscated name: whether it is attached (e) and
// active (f).
package androidx.camera.core.impl

class C0_2 {
    @JvmField var e = false
    @JvmField var f = false
}
