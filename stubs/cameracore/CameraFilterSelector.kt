// Stands in for CameraX's camera selector constructor (not public) under a renamed name: a
// selector that applies the given camera filters in order.
package cameracore

import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraSelector

fun CameraFilterSelector(filters: Collection<CameraFilter>): CameraSelector =
    CameraSelector.Builder().apply { filters.forEach { addCameraFilter(it) } }.build()
