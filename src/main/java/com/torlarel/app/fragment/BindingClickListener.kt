package com.torlarel.app.fragment

import android.view.View
import app.binding.ItemViewBinding
import com.google.android.material.textfield.TextInputLayout

/** Kind 8: a tap on the send-receipt dialog's email field clears the error shown under it. */
class BindingClickListener(private val binding: ItemViewBinding, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        (binding.emailLayout as TextInputLayout).error = null
    }
}
