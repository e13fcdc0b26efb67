/*
 * Writes a value into shared state, casting it by type: Boolean for type 0 and TextFieldValue for
 * every other type.
 */
package app.clips.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue as TextValue

class StateSetter(
    val stateDelegate: MutableState<Any>,
    val type: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        // A value of the wrong kind throws ClassCastException before anything is written.
        when (type) {
            0 -> stateDelegate.value = value as Boolean
            1 -> stateDelegate.value = value as TextValue
            else -> stateDelegate.value = value as TextValue
        }
    }
}
