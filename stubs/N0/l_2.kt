// Compose UI's focus directions under an obfuscated name: e is the next focusable.
package N0

import androidx.compose.ui.focus.FocusDirection

object l_2 {
    val e: FocusDirection
        get() = FocusDirection.Next
}
