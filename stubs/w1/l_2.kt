// Compose UI's text field value (the text, its selection and composition) under an obfuscated name:
// built from a text (MultiTaskLambda kind 25), the cursor at its end.
package w1

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun l_2(text: String): TextFieldValue = TextFieldValue(text, TextRange(text.length))
