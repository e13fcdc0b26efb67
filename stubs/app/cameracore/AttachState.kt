// CameraX's use-case attach state (its map is private in the library): each use case's attach
// state by id.
package app.cameracore

import androidx.camera.core.impl.C0_2

class AttachState {
    @JvmField val attachInfos = LinkedHashMap<String, C0_2>()

    fun isUseCaseAttached(useCaseId: String): Boolean = attachInfos[useCaseId]?.e ?: false
}
