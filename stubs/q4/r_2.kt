// Coil's AsyncImage (its compiled form, which Kotlin can't call with a composer) under an obfuscated
// name: the model (an image request), description, modifier, state transform and state callback.
package q4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter

object r_2 {
    @JvmStatic
    fun b(
        model: Any?, contentDescription: String?, modifier: Modifier,
        transform: ((AsyncImagePainter.State) -> AsyncImagePainter.State)?,
        onState: ((AsyncImagePainter.State) -> Unit)?, composer: Composer, changed: Int, default: Int,
    ) {
        val content: @Composable () -> Unit = {
            AsyncImage(model, contentDescription, modifier, transform ?: AsyncImagePainter.DefaultTransform, onState)
        }
        @Suppress("UNCHECKED_CAST")
        (content as Any as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
