// Stands in for Material's snackbar (com.google.android.material.snackbar.Snackbar) under an
// obfuscated name: made for a view (i), its view (e), an action (j), shown (k), dismissed after its
// action (a; the public dismiss reports a manual dismissal where the library reports the event).
package o7

import android.view.View
import com.google.android.material.snackbar.Snackbar

class i_2(val snackbar: Snackbar) {
    fun e(): View = snackbar.view

    fun j(text: CharSequence?, listener: View.OnClickListener?): i_2 {
        snackbar.setAction(text, listener)
        return this
    }

    fun k() = snackbar.show()

    fun a(event: Int) = snackbar.dismiss()

    companion object {
        @JvmStatic
        fun i(view: View?, text: CharSequence, duration: Int) = i_2(Snackbar.make(view!!, text, duration))
    }
}
