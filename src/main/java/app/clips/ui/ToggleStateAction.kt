package app.clips.ui

import androidx.compose.runtime.MutableState

/** Flips a Boolean state, as the expand toggle of a configuration card does on click. */
class ToggleStateAction(
    private val state: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
