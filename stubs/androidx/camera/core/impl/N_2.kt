// Stands in for CameraX's DeferrableSurface (a surface a capture is sent to) under an obfuscated name.
package androidx.camera.core.impl

abstract class N_2 : DeferrableSurface()
