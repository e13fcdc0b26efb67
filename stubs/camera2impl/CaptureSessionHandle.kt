// Stands in for camera2's capture session (CameraX-private) under a renamed name: the capture session stand-in
// (u.I_2), as a type alias.
package camera2impl

typealias CaptureSessionHandle = u.I_2
