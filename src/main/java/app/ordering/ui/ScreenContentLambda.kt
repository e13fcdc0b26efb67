/*
 * Recomposes either the comments section or the whole order item screen from arguments captured at
 * construction, chosen by kind. Kinds 0 and 1 read the arguments as comments, focus requester,
 * text callback, current text and keyboard callback. Any other kind reads them as UI state, screen
 * type and three handlers. Arguments must match the kind, or the casts throw ClassCastException.
 */
package app.ordering.ui

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import app.clips.ui.SelectionHandler
import app.core2.ScreenType
import app.core5.CommentsSection
import app.core5.OrderItemScreenContent
import com.torlarel.app.ordering.models.Comments
import com.torlarel.app.ordering.ui.KeyboardCallback

/* Restart lambda for the comments section (kinds 0 and 1) or the order item screen. */
 class ScreenContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val onTextChanged: Function1<*, *>?,
    private val third: Any?,
    private val fourth: Function<*>?,
    changedFlags: Int,
    private val kind: Int,
) : kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        when (kind) {
            0, 1 -> {
                // The focus requester and current text are cast as non-null, so both must be
                // supplied for kinds 0 and 1.
                CommentsSection(first as Comments?, second as FocusRequester, onTextChanged as (TextFieldValue) -> Unit, third as TextFieldValue, fourth as KeyboardCallback?, composer, updateChangedFlags(3505))
            }
            else -> {
                OrderItemScreenContent(first as OrderItemUiState, second as ScreenType, onTextChanged as SubmitHandler?, third as SelectionHandler?, fourth as SubmitHandler?, composer, updateChangedFlags(9))
            }
        }
    }
}
