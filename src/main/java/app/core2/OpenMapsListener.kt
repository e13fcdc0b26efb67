/*
 * Opens directions to a latitude and longitude, either when a dialog button is clicked or when
 * openDirections calls it directly. It builds one maps URL with the app name as its label and
 * tries the Google Maps package first. If that package is missing, it tries any app that handles
 * the URL, and if neither exists it shows the NoGmap notice.
 */
package app.core2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.paytronix.parkers.R

import java.util.Locale

class OpenMapsListener(val latitude: Double, val longitude: Double, val context: Context) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val nav =
            Uri.parse(
                String.format(
                    Locale.ENGLISH,
                    "http://maps.google.com/maps?&daddr=%f,%f (%s)",
                    latitude,
                    longitude,
                    context.getString(R.string.app_name)
                )
            )

        val intent = Intent(Intent.ACTION_VIEW, nav)
        intent.setPackage("com.google.android.apps.maps")
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                val unrestrictedIntent = Intent(Intent.ACTION_VIEW, nav)
                context.startActivity(unrestrictedIntent)
            } catch (innerEx: ActivityNotFoundException) {
                val alertTitle = context.getString(R.string.NoGmap_Alert_Title)
                val alertMsgGmap = context.getString(R.string.NoGmap_Alert_Content)
                val builder = Y6.b_2(context, R.style.CustomMaterialDialog_Notification).f(alertTitle)
                builder.a.f = alertMsgGmap
                builder.e(R.string.Btn_OK, null).c()
            }
        }
    }
}
