// Stands in for camera2's internal camera states under a renamed name.
package app.cameracore

enum class CameraState { INITIALIZED, PENDING_OPEN, OPENING, OPENED, CONFIGURED, CLOSING, RELEASED }
