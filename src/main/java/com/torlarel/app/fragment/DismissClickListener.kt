/*
 * Dismisses the held dialog on every click; both branches of the closeHandler switch call dismiss
 * the same way.
 */
package com.torlarel.app.fragment

import android.view.View
import android.app.Dialog

class DismissClickListener(
    val hide: Dialog,
    val closeHandler: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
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
