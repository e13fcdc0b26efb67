/*
 * Shows the text Ok tinted with the configured primary color, parsed from its color string on each
 * composition.
 */
package app.ordering.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.core2.AppConfig

object OkButtonContent {
    @Composable
    operator fun invoke() {
        Text("Ok", color = Color(android.graphics.Color.parseColor(AppConfig.primaryColor)))
    }
}
