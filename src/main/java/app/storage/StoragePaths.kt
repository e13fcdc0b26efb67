/*
 * Gives the absolute path of the app's private files directory.
 */
package app.storage

import android.content.Context

object StoragePaths {
    @JvmStatic
    fun getFilesDirPath(context: Context): String = context.filesDir.absolutePath
}
