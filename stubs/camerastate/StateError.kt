// Stands in for CameraX's camera state error under a renamed name (the library's is built by a factory): its
// code (4: the stream could not be configured) and cause.
package camerastate

class StateError(@JvmField val code: Int, @JvmField val cause: Throwable?)
