// Stands in for Compose UI's content capture manager's translation step (its view translation helper,
// private to the library) under the code's names: the translated texts of the composition's virtual
// views (a view's translation responses) are applied by the manager, on the main thread where this
// step is posted. TranslationView is the manager.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package translation

import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager

internal typealias TranslationView = AndroidContentCaptureManager

internal object TranslationResponses {
    @Suppress("UNCHECKED_CAST")
    fun applyResponses(manager: TranslationView, responses: LongSparseArray<*>) =
        manager.onVirtualViewTranslationResponses(manager, responses as LongSparseArray<ViewTranslationResponse?>)
}
