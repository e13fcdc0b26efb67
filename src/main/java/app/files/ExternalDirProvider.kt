package app.files

import android.content.Context
import java.io.File

object ExternalDirProvider {
    /** The app's external files directory, or null when shared storage is not available. */
    @JvmStatic
    fun get(context: Context): File? = context.getExternalFilesDir(null)
}
