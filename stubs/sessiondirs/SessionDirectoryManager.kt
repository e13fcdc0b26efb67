// The crash library's cache directory of sessions (its fields and cleansing are private in the
// library): the root of the session directories, the current session, and the removal of the
// other sessions' directories.
package sessiondirs

import java.io.File

class SessionDirectoryManager(@JvmField val rootDirectory: Lazy<File?>) {
    @JvmField var currentSessionId: String? = null

    fun cleanup() {
        rootDirectory.value?.listFiles { file -> file.isDirectory && file.name != currentSessionId }
            ?.forEach { it.deleteRecursively() }
    }
}
