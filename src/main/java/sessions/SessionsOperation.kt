package sessions

import app.clips.files.Operation
import norlavo.SessionDirectory
import java.io.File

/**
 * Readies sessions' replay files for sync: [compressor] runs on each session's directory under the
 * replay directory it is given, in order; the ids come back once all of them are done, and a
 * failure stops the rest.
 */
internal class SessionsOperation(private val sessionIds: List<String>, private val compressor: Operation) : Operation {
    override fun invoke(input: Any?): Any? {
        val root = input as File
        sessionIds.forEach { compressor.invoke(SessionDirectory(root, it)) }
        return sessionIds
    }
}
