/*
 * Handles the notification sheet's buttons: id 0 just dismisses the sheet, and any other id
 * dismisses it and then opens the system application details settings page for this app's package.
 */
package com.torlarel.app.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

class NotificationSheetClickListener(
    private val mView2: NotificationBottomSheet,
    private val id: Int,
) :
        View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {

            0 -> mView2.dismiss()
            else -> {
                mView2.dismiss()
                mView2.startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.paytronix.parkers")
                ))
            }
        }
    }
}
