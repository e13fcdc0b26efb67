package app.ordering.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.core2.ScreenType

/**
 * The order screen's header row: back for a screen pushed over a tab (a primary screen is the
 * root of its tab and has nothing to go back to, as on the item's toolbar), and the booking
 * action, which [onBook] opens.
 */
@Composable
fun CommonHeaderRow2(screenType: ScreenType, onBook: () -> Unit) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Row(modifier = Modifier.fillMaxWidth().background(Color.White), verticalAlignment = Alignment.CenterVertically) {
        if (screenType != ScreenType.PRIMARY && backDispatcher != null) {
            IconButton(onClick = { backDispatcher.onBackPressed() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        TextButton(onClick = onBook) {
            Text("Book")
        }
    }
}
