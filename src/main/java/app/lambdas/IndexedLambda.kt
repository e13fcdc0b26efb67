package app.lambdas

import android.content.res.ColorStateList
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogWrapper
import com.instabug.library.R

/**
 * Builds a value on first use, chosen by kind: 3 is a DialogWrapper's (owner) progress dialog in an
 * activity (arg); no other kind builds anything.
 */
class IndexedLambda(val kind: Int, val owner: Any?, val arg: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> {
            val wrapper = owner as DialogWrapper
            val activity = arg as FragmentActivity
            val view = View.inflate(activity, R.layout.instabug_progress_dialog, null)
            (view.findViewById<View>(R.id.ib_progress_text) as TextView).text = wrapper.title
            // The wrapper's color contrasts with the theme, so it tints the spinner.
            (view.findViewById<View>(R.id.ib_progress_bar) as ProgressBar).indeterminateTintList =
                ColorStateList.valueOf(wrapper.backgroundColor)
            AlertDialog.Builder(activity, wrapper.style).setView(view).create()
        }
        else -> null
    }
}
