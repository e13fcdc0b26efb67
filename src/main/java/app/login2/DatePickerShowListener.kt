package app.login2

import android.app.DatePickerDialog
import android.view.View

/**
 * Shows the given date picker dialog when the view is clicked.
 */
class DatePickerShowListener(private val dialog: DatePickerDialog, private val variant: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Both variants show the same dialog, so the variant has no effect here.
        when (variant) {
            0 -> dialog.show()
            else -> dialog.show()
        }
    }

}
