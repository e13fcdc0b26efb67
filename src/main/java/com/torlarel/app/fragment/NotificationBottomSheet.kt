/*
 * Shows a bottom sheet asking the user to turn on notifications. Its title, body and confirm label
 * come from the app config. Both buttons share one listener class, which tells them apart by id.
 * The enable button is tinted with the configured primary color.
 */
package com.torlarel.app.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.paytronix.parkers.R
import app.core2.AppConfig
import app.core2.AppConfig2

class NotificationBottomSheet : BaseDialogFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The bottom sheet theme is applied in onCreate, before onCreateView builds the content.
        setDialogStyle(R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            bundle: Bundle?
    ): View {
        val inflate: View = layoutInflater.inflate(
                R.layout.bottom_sheet_notification, viewGroup, false
        )
        val notificationAlert = AppConfig.getConfig()
        val dismiss: Button = ViewCompat.requireViewById(inflate, R.id.dismiss)
        val enable: Button = ViewCompat.requireViewById(inflate, R.id.enable)
        val titleNotification: TextView = ViewCompat.requireViewById(inflate, com.instabug.all.R.id.textView11)
        val bodyNotification: TextView = ViewCompat.requireViewById(inflate, com.instabug.all.R.id.textView12)
        titleNotification.text = notificationAlert.notificationAlertTitle
        bodyNotification.text = notificationAlert.notificationAlertCopy
        enable.text = notificationAlert.notificationAlertConfirm
        // Id 0 only dismisses; id 1 dismisses and then opens the system settings page for this
        // app.
        dismiss.setOnClickListener( NotificationSheetClickListener(this, 0))
        enable.setOnClickListener( NotificationSheetClickListener(this, 1))
        val background = enable.background
        (background as GradientDrawable).setColor(Color.parseColor(AppConfig2.primaryColor))
        return inflate
    }

}
