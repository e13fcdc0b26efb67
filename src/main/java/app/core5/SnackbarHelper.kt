package app.core5

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.paytronix.parkers.R

/** Gives the app's snackbars their look: a dark bar with white text and action. */
object SnackbarHelper {
    @JvmStatic
    fun applyStyle(context: Context, snackbar: Snackbar) {
        val white = ContextCompat.getColor(context, R.color.RT_WHITE)
        snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.RT_GENERAL_TEXT))
        snackbar.setTextColor(white)
        snackbar.setActionTextColor(white)
    }

    @JvmStatic
    fun applyStyle(context: Context, snackbar: o7.i_2) = applyStyle(context, snackbar.snackbar)
}
