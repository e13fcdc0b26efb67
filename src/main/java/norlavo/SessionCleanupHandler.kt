/*
 * Runs at launch as a task that queues a runnable for serial execution on the "CORE" executor. It
 * keeps a rate limiter for the session replay feature, built over the session storage and metadata
 * store. deleteSessionFiles drops a session that has neither logs nor screenshots, first from the
 * metadata store and then through a storage action.
 */
package norlavo

import com.instabug.library.networkv2.NetworkManager
import configurations.Configurations
import app.core3.LaunchTask
import lambdas.CapturingLambda
import logging.IBGLogger
import com.instabug.library.networkv2.limitation.a as RateLimitSettings
import com.instabug.library.networkv2.limitation.RateLimitedFeature
import com.instabug.library.networkv2.limitation.RateLimiter
import tasks.CapturingRunnable

internal class SessionCleanupHandler(
    val networkManager: NetworkManager,
    @JvmField val metadataHandler: SessionMetadataStore,
    val filesDirectory: SessionStorage,
    val configurations: Configurations
) : LaunchTask() {
    /**
     * The limiter is keyed to SESSION_REPLAY, and the same feature is passed to both its settings
     * and the limiter itself.
     */
    @JvmField val uploadQueue: RateLimiter<SessionMetadata, RateLimitSettings> = RateLimitedFeature.SESSION_REPLAY.let { feature ->
        RateLimiter(RateLimitSettings(feature), CapturingLambda(20, filesDirectory, metadataHandler), feature)
    }

    override fun performWork() {
        executeSerially(CapturingRunnable(this, 7), "CORE")
    }

    fun deleteSessionFiles(session: SessionMetadata) {
        IBGLogger.log(
            logPriority = 3,
            message = "No logs or screenshots found for session ${session.uuid}, deleting..."
        )
        val sessionId = session.uuid
        // The metadata entry goes first; the file action is then queued on storage under the same
        // uuid.
        metadataHandler.deleteSession(sessionId)
        filesDirectory.submitOperation(SessionFileAction(sessionId, 0))
    }
}
