// Stands in for CameraX's observable's observer (androidx.camera.core.impl.Observable.Observer) under an
// obfuscated name: told each new value of what it observes.
package androidx.camera.core.impl

interface d0_2 {
    fun onNewData(value: Any?)
}
