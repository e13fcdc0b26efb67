package app.background

import app.di.factory.CoreRegistry
import java.io.File

/** The visual user steps' saved screenshots. */
class VisualStepsStore {
    companion object {
        /** Deletes the screenshot [name] from the steps' directory; false when it is not there. */
        @JvmStatic
        fun deleteScreenshot(name: String): Boolean {
            val directory = CoreRegistry.getStorage().getVisualUserStepsDirectory() ?: return false
            return File(directory, name).delete()
        }
    }
}
