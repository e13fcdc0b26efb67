/*
 * Opens the dialer with phoneNumber filled in when its dialog button is clicked; ACTION_DIAL only
 * shows the number and does not place the call. If no activity handles the intent, startActivity
 * throws ActivityNotFoundException, and the catch shows the No_Call_Alert strings instead.
 */
package app.core2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.paytronix.parkers.R

class DialPhoneListener(val context: Context, val phoneNumber: String) :
    DialogInterface.OnClickListener {

    /**
     * The dialog and which arguments are ignored, so every button given this listener dials the
     * same number.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            // No app is available to handle the dial intent
            val title = context.getString(R.string.No_Call_Alert_Title)
            val msg = context.getString(R.string.No_Call_Alert_Contnet)
            val builder = Y6.b_2(context, R.style.CustomMaterialDialog_Notification)
                .f(title)
            builder.a.f = msg
            builder.e(R.string.Btn_OK, null).c()
        }
    }
}
