package app.hierarchy

import android.graphics.Bitmap
import android.net.Uri
import app.core3.ActivityProvider
import app.hierarchymodel.ViewHierarchy
import app.hierarchymodel.bitmap
import app.hierarchymodel.key
import app.storage.StorageUtils
import com.bumptech.glide.e_2
import java.io.File
import java.io.FileOutputStream

/**
 * Kind 0 stores a captured node's bitmap as a PNG beside the SDK's other files, keeps its Uri on
 * the node and frees the bitmap, then runs [continuation], which takes the capture on to the next
 * node. A cancelled capture stores nothing and goes no further.
 */
class HierarchyCaptureTask(
    private val capturer: HierarchyCapturer,
    private val hierarchy: ViewHierarchy,
    private val continuation: Runnable,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (capturer.isCancelled) return
        val bitmap = hierarchy.bitmap
        val directory = StorageUtils.getInternalDir(ActivityProvider.getAppContext())
        if (bitmap != null && directory != null) {
            try {
                val file = File(File(directory, "view-hierarchy").apply { mkdirs() }, "${hierarchy.key}.png")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                hierarchy.a(Uri.fromFile(file))
            } catch (e: Exception) {
                e_2.r("IBG-BR", "saving viewHierarchy image failed: " + e.message)
            }
            bitmap.recycle()
            hierarchy.bitmap = null
        }
        continuation.run()
    }
}
