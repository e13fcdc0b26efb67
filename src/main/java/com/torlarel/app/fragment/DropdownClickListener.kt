/*
 * Opens the suggestion list of one of the age gate form's three date fields on click, choosing the
 * field by the index fixed at construction.
 */
package com.torlarel.app.fragment

import android.view.View
import android.widget.AutoCompleteTextView
import app.binding.AgeGateForm

class DropdownClickListener(
    val binding: AgeGateForm,
    val dropdownIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Index 0 picks day and 1 picks month; any other value, negative ones included, falls
        // through to year.
        when (dropdownIndex) {
            0 -> {
                // First dropdown
                (binding.day as AutoCompleteTextView).showDropDown()
            }
            1 -> {
                // Second dropdown
                (binding.month as AutoCompleteTextView).showDropDown()
            }
            else -> {
                // Third dropdown
                (binding.year as AutoCompleteTextView).showDropDown()
            }
        }
    }
}
