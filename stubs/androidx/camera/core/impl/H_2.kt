// Stands in for CameraX's CaptureConfig under an obfuscated name: its surfaces (a), implementation options (b) and template type (c).
package androidx.camera.core.impl

class H_2(@JvmField val a: List<N_2>, @JvmField val b: Config, @JvmField val c: Int)
