/*
 * Routes a callback value by type. Types 0 to 3 toggle a like for the String value. Any other type
 * ignores the value and launches UploadClipJob in viewModelScope on Dispatchers.Main.
 */
package app.clips.ui

import app.clips.actions.UploadClipViewModel
import app.clips.actions.UploadClipJob
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TextCallback(
  val viewModel: UploadClipViewModel,
  val type: Int,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (type) {
            // A value that is not a String throws ClassCastException here.
            0 -> viewModel.toggleLike(value as String)
            1 -> viewModel.toggleLike(value as String)
            2 -> viewModel.toggleLike(value as String)
            3 -> viewModel.toggleLike(value as String)
            else -> viewModel.viewModelScope.launch(Dispatchers.Main, block = UploadClipJob(viewModel, null))
        }
    }
}
