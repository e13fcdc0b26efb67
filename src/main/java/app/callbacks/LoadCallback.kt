package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.emoji2.text.EmojiCompat
import app.coroutines.PermissionRequest
import app.values.ConstantValue

/**
 * Hands a request the emoji font's load result: once loaded, its state turns true; the request then
 * keeps the result as a constant.
 */
class LoadCallback(private val state: MutableState<Boolean>, private val request: PermissionRequest) :
    EmojiCompat.InitCallback() {

    override fun onInitialized() {
        request.target = ConstantValue(true)
        state.value = true
    }

    override fun onFailed(throwable: Throwable?) {
        request.target = ConstantValue(false)
    }
}
