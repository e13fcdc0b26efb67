package com.torlarel.app.fragment

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the account form's date of birth as MM/DD/YYYY while it is typed: only its first eight
 * digits stay, with a slash after the month and after the day.
 */
class DateOfBirthTextWatcher(private val fragment: EditAccountFragment) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val digits = s.filter { it.isDigit() }.take(8)
        val formatted = buildString {
            digits.forEachIndexed { i, c ->
                if (i == 2 || i == 4) append('/')
                append(c)
            }
        }
        if (formatted == s.toString()) return
        formatting = true
        fragment.dateOfBirth?.setText(formatted)
        fragment.dateOfBirth?.setSelection(formatted.length)
        formatting = false
    }
}
