// CameraX's use-case attach state (its map is private in the library): each use case's attach
// state by id, and the session configs of those attached.
package app.cameracore

import androidx.camera.core.impl.C0_2
import androidx.camera.core.impl.SessionConfig

class AttachState {
    @JvmField val attachInfos = LinkedHashMap<String, C0_2>()

    fun isUseCaseAttached(useCaseId: String): Boolean = attachInfos[useCaseId]?.e ?: false

    fun attachedSessionConfigs(): Collection<SessionConfig> = attachInfos.values.filter { it.e }.mapNotNull { it.sessionConfig }
}
