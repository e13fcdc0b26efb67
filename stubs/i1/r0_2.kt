// Compose UI's software keyboard controller under an obfuscated name: b() hides the keyboard.
package i1

import androidx.compose.ui.platform.SoftwareKeyboardController

class r0_2(private val controller: SoftwareKeyboardController) {
    fun b() = controller.hide()
}
