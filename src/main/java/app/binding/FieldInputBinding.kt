package app.binding

import android.view.View
import app.binder.RootViewBinding

/** A dialog field's text input: [view] is the field that takes the keyboard. */
class FieldInputBinding(@JvmField val view: View) : RootViewBinding {
    override fun getRoot(): View = view
}
