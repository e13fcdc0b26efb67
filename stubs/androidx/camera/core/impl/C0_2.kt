// CameraX's attach state of one use case under an obfuscated name: whether it is attached (e) and
// active (f), and its session config.
package androidx.camera.core.impl

class C0_2 {
    @JvmField var e = false
    @JvmField var f = false
    @JvmField var sessionConfig: SessionConfig? = null
}
