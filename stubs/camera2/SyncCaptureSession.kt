// Stands in for camera2's synchronized capture session (androidx.camera.camera2.internal) under a
// renamed package, as a type alias.
package camera2

typealias SyncCaptureSession = androidx.camera.camera2.internal.SynchronizedCaptureSession
