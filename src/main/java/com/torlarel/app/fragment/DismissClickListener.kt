package com.torlarel.app.fragment

import android.view.View
import dialog.AppDialog

class DismissClickListener(
    val hide: AppDialog,
    val closeHandler: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Every closeHandler value ends in the same dismiss.
        when (closeHandler) {
            0 -> {
                hide.dismiss()
            }

            else -> {
                hide.dismiss()
            }
        }
    }
}
