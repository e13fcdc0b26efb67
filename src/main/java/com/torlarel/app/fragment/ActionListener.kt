package com.torlarel.app.fragment

import android.view.View

/**
 * Kind 1 is the patron redeem screen's accept button, which closes the screen; kind 2 is the car
 * wash sheet's button, which closes the sheet.
 */
class ActionListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (owner as RedeemPatronFragment).parentFragmentManager.popBackStack()
            2 -> (owner as CarWashSheetFragment).dismissSheet()
        }
    }
}
