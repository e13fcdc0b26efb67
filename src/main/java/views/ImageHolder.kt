package views

import android.widget.ImageView
import java.lang.ref.WeakReference

/** The image view that a loaded image goes to, held weakly so that a closed screen's view is not kept. */
class ImageHolder(imageView: ImageView) {
    private val reference = WeakReference(imageView)

    val imageView: ImageView?
        get() = reference.get()
}
