/*
 * An Operation whose invoke performs one of three file actions, chosen by the operation code and
 * keyed by the identifier. It can delete the identifier's child of the input directory, create an
 * identifier .txt file inside the input Entry, or look up the identifier's SessionDirectory.
 */
package norlavo

import app.clips.files.Entry
import app.clips.files.Operation
import app.util3.ResultLogger
import app.util3.createNewFileSafely
import app.util3.makeDirectory
import app.util3.takeIfNotExists
import java.io.File

internal class SessionFileAction(
    private val identifier: String,
    private val operation: Int
) : Operation {

    override fun invoke(input: Any?): Any? {
        // Any code other than 0 and 1 performs the lookup, which returns null when the directory
        // is absent; delete and create return Unit.
        return when (operation) {
            TYPE_DELETE -> { input as File; File(input, identifier).let { if (it.exists()) it.deleteRecursively() }; Unit }
            TYPE_CREATE_FILE -> {
                val directory = input as Entry
                val result = runCatching {
                    directory.takeIfNotExists()?.let { it.makeDirectory() }
                    val source = File(directory, "$identifier.txt")
                    if (!source.exists()) source.createNewFileSafely()
                    source
                }
                ResultLogger.reportError(6, result, "[File Op] Failed to create new batch file (Hub Op).", null)
                Unit
            }
            else -> { input as File; SessionDirectory(input, identifier).let { if (it.directory.exists()) it else null } }
        }
    }

    companion object {
        const val TYPE_DELETE = 0
        const val TYPE_CREATE_FILE = 1
        const val TYPE_FIND_BY_ID = 2
    }
}
