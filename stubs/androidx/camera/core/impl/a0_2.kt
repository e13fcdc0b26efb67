// Stands in for CameraX's mutable config (androidx.camera.core.impl.MutableConfig) under an obfuscated name,
// as a type alias.
package androidx.camera.core.impl

typealias a0_2 = MutableConfig
