package app.util3

import android.graphics.Bitmap
import android.graphics.Canvas
import app.hierarchymodel.ViewHierarchy
import app.hierarchymodel.view

/** Draws a view-hierarchy node's view as it is laid out now. */
object HierarchyRenderer {
    /** The view at its laid-out size; null when the node has no view or the view has no size. */
    @JvmStatic
    fun render(hierarchy: ViewHierarchy): Bitmap? {
        val view = hierarchy.view ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
