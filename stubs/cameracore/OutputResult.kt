// Stands in for CameraX's surface output event factory under a renamed name: the event that asks the
// given output to be closed (EVENT_REQUEST_CLOSE).
package cameracore

import androidx.camera.core.SurfaceOutput

fun OutputResult(output: SurfaceOutput): SurfaceOutput.Event =
    SurfaceOutput.Event.of(SurfaceOutput.Event.EVENT_REQUEST_CLOSE, output)
