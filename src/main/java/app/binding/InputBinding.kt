package app.binding

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binder.RootViewBinding

/** A text input under its root (type 0, the feed search row: the input layout is both root and container). */
class InputBinding(
    private val root: View,
    val container: TextInputLayout,
    val inputField: TextInputEditText,
    val layoutType: Int
) : RootViewBinding {
    override fun getRoot(): View = root
}
