package com.torlarel.app.fragment

import android.view.View
import app.screenrecording.ui.RecordingFabController

/**
 * Kind 1 is the patron redeem screen's accept button, which closes the screen; kind 2 is the car
 * wash sheet's button, which closes the sheet; kind 7 is the screen-recording button's mute, which turns the
 * recording's microphone off or back on and shows it.
 */
class ActionListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (owner as RedeemPatronFragment).parentFragmentManager.popBackStack()
            2 -> (owner as CarWashSheetFragment).dismissSheet()
            7 -> {
                val controller = owner as RecordingFabController
                controller.micEnabled = !controller.micEnabled
                if (controller.micEnabled) controller.muteFab?.d() else controller.muteFab?.e()
            }
        }
    }
}
