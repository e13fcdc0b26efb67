package norlavo

import app.monitoring.CompressionException
import app.clips.files.Operation as FileOperation
import java.util.concurrent.Callable

/**
 * Encapsulates one operation that takes the session replay directory, or the current
 * session's directory, as an input
 */
internal class SessionOperationCallable(
    val storage: norlavo.SessionStorage,
    val operation: FileOperation,
    val operationType: Int
) : Callable<Any?> {
    @Throws(CompressionException::class)
    override fun call(): Any? {
        // Type 0 passes the whole session-replay directory. Any other type passes the current
        // session's subdirectory. The result is null when there is no directory or no session id.
        return if (operationType == 0) {
            storage.getSessionDirectory()?.let { operation.invoke(it) }
        } else {
            storage.sessionId?.let { id ->
                storage.getSessionDirectory()?.let { storeDirectory ->
                    val sessionDir = norlavo.SessionDirectory(storeDirectory, id)
                    operation.invoke(sessionDir)
                }
            }
        }
    }
}
