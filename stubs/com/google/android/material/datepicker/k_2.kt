// Stands in for Material's date picker under an obfuscated name (k), as a decompiled positive-button click
// (ui.listeners.ActionClickListener kind 25) reads it: e0 is its selection.
package com.google.android.material.datepicker

class k(val picker: MaterialDatePicker<*>) {
    fun e0(): Any? = picker.selection
}
