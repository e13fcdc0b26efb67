// CameraX's image reader that closes safely (once its images are closed) under a renamed name, as a type alias.
package cameracore

typealias ClosableResource = androidx.camera.core.SafeCloseImageReaderProxy
