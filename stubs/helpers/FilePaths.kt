// The crash library's cache-directory helper: a session's directory under the root.
package helpers

import java.io.File

object FilePaths {
    @JvmStatic
    fun child(parent: File, name: String): File = File(parent, name)
}
