package app.core5

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object InputUtils {
    /** Hides the soft keyboard that view's window shows. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
