/*
 * Binds an image to a callback, giving a no-argument click handler.
 */
package app.clips.ui

import com.torlarel.app.clips.models.ImageData

class ImageActionHandler(
  val onAction: (ImageData) -> Unit,
  val image: ImageData,
  val type: Int,
) : () -> Unit {

    override fun invoke() {
        onAction(image)
    }
}
