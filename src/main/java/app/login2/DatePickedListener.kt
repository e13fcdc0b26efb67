/*
 * Receives the date picked in a date picker dialog, stores it in the shared Calendar, writes it
 * into the input using the field's validation format, and notifies the owner fragment. Variant 0
 * treats the owner as RecoveryEmailFragment and calls onDateChanged. Any other variant treats it
 * as ContentPickerDialogFragment and calls onDateSelected, so the owner passed in must match the
 * variant.
 */
package app.login2

import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.torlarel.app.dialog.Field
import com.torlarel.app.fragment.PostModalFragment as ContentPickerDialogFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickedListener(
    private val calendar: Calendar,
    private val field: Field,
    private val input: TextInputEditText,
    private val owner: Fragment,
    private val variant: Int
) : android.app.DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: android.widget.DatePicker?, year: Int, month: Int, day: Int) {
        when (variant) {
            0 -> {
                val fragment = owner as RecoveryEmailFragment
                // Clearing resets the time of day to midnight. The picker's zero-based month, for
                // example 2 for March, goes straight into Calendar.MONTH, which is also
                // zero-based.
                calendar.clear()
                calendar.set(Calendar.DAY_OF_MONTH, day)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.YEAR, year)
                input.setText(SimpleDateFormat(field.validation?.format, Locale.US).format(calendar.time))
                fragment.onDateChanged()
            }
            else -> {
                val fragment = owner as ContentPickerDialogFragment
                calendar.clear()
                calendar.set(Calendar.DAY_OF_MONTH, day)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.YEAR, year)
                input.setText(SimpleDateFormat(field.validation?.format, Locale.US).format(calendar.time))
                fragment.onDateSelected()
            }
        }
    }
}
