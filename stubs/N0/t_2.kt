// Compose UI's focus manager under an obfuscated name: a moves the focus in a direction.
package N0

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class t_2(private val manager: FocusManager) {
    fun a(direction: FocusDirection): Boolean = manager.moveFocus(direction)
}
