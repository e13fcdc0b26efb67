// Stands in for CameraX's future callback (androidx.camera.core.impl.utils.futures.FutureCallback)
// under a renamed package, as a type alias.
package futures

typealias FutureListener = androidx.camera.core.impl.utils.futures.FutureCallback<Any?>
