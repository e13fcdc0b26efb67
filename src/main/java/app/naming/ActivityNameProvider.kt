package app.naming

import android.content.Context
import app.storage.StorageUtils
import java.io.File

object ActivityNameProvider {
    /** The folder where a view inspection keeps each view's image until they are zipped. */
    @JvmStatic
    fun create(context: Context): File = StorageUtils.getNamedDir(context, "view_hierarchy_images")
}
