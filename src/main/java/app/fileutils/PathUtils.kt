package app.fileutils

import app.core3.ActivityProvider
import java.io.File

/** Finds the SDK's files on disk. */
object PathUtils {
    /**
     * The files under a folder of the app's data whose names start with a prefix, given as
     * "folder:prefix:" ("files:crash_state:" is every crash state file under the files folder).
     */
    @JvmStatic
    fun listFilesByPrefix(spec: String): ArrayList<File> {
        val parts = spec.split(":")
        val context = ActivityProvider.getAppContext() ?: return ArrayList()
        val root = if (parts[0] == "files") context.filesDir else File(context.filesDir.parentFile, parts[0])
        val prefix = parts.getOrElse(1) { "" }
        return root.walkTopDown().filter { it.isFile && it.name.startsWith(prefix) }.toCollection(ArrayList())
    }

    /** Whether a path names a file or folder that exists. */
    @JvmStatic
    fun isValidPath(path: String): Boolean = File(path).exists()
}
