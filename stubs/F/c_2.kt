// Stands in for CameraX's future callback (androidx.camera.core.impl.utils.futures.FutureCallback)
// under an obfuscated name, as a type alias.
package F

typealias c_2<V> = androidx.camera.core.impl.utils.futures.FutureCallback<V>
