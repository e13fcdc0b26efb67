/*
 * Implements a no-argument callback that reads Compose state holders and casts its untyped
 * constructor values to whatever its branch needs, so callers must pass values matching [which] or
 * a ClassCastException is thrown.
 */
package app.clips.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import app.clips.actions.ClipsViewModel
import com.torlarel.app.clips.models.MediaInfo
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Options

/**
 * Callback whose behaviour is chosen by [which]: 0 starts the clip upload,
 * anything else tells whether an option's quantity may still be increased.
 */
internal class ActionFunction(
    private val first: Any?,
    private val second: Any?,
    private val firstState: State<*>,
    private val secondState: State<*>,
    private val which: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (which) {
            0 -> {
                val focusManager = first as FocusManager
                // Focus is cleared before the form state is read, even when no file has been
                // chosen.
                focusManager.clearFocus()
                val file = firstState.value as MediaInfo?
                val description = (secondState.value as TextFieldValue).text
                val viewModel = second as ClipsViewModel
                // With no media chosen, the upload is skipped and the branch still returns Unit.
                if (file != null) {
                    viewModel.uploadClipMultipart(file, description)
                }
                Unit
            }

            else -> {
                val option = first as Option
                val quantity = firstState as MutableIntState
                val totalQuantity = secondState as MutableIntState
                val current = quantity.intValue
                // The result is true only when the quantity is below the option's limit (a null
                // limit means none) and the total is below the options' limit; e.g. limit 3 with
                // quantity 3 gives false.
                val maxLimit = option.maxLimit
                (maxLimit == null || current != maxLimit) &&
                    totalQuantity.intValue < (second as Options).totalLimit
            }
        }
}
