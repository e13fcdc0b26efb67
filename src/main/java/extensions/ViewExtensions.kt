package extensions

import android.view.View

import app.core2.DebouncedClickListener

object ViewExtensions {
    /** Runs action on a tap, dropping taps that come within 1200 ms of the last one. */
    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) {
        view.setOnClickListener(DebouncedClickListener(action))
    }
}
