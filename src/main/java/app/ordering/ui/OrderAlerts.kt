package app.ordering.ui

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * The order screen's alerts have no buttons and can't be dismissed: each stays until the screen
 * resets the order state.
 */
@Composable
fun ErrorAlertDialog(error: String) {
    AlertDialog(onDismissRequest = {}, buttons = {}, title = { Text("Error") }, text = { Text(error) })
}

@Composable
fun SuccessAlertDialog(message: String?) {
    AlertDialog(onDismissRequest = {}, buttons = {}, title = { Text("Success") }, text = { Text(message.orEmpty()) })
}

@Composable
fun LoadingText(text: String) {
    Text(text)
}
