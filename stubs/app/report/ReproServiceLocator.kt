// Stands in for the bug library's repro-steps service locator (library-private): its store of the repro steps'
// screenshots, which writes each screenshot as a PNG into the visual user steps' folder (DispatchTask kind 6).
package app.report

import android.graphics.Bitmap
import app.di.factory.CoreRegistry
import app.report.model.ScreenshotItem
import app.report.store.ReproScreenshotsStore
import java.io.File
import java.io.FileOutputStream

object ReproServiceLocator {
    @JvmStatic
    val screenshotsStore: Lazy<ReproScreenshotsStore> = lazy {
        object : ReproScreenshotsStore {
            override fun save(item: ScreenshotItem) {
                val bitmap = item.screenshot ?: return
                val dir = CoreRegistry.getVisualUserStepsDirectory() ?: return
                dir.mkdirs()
                FileOutputStream(File(dir, item.fileName)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
