/*
 * Handles the submit tap of a discount-report dialog. It reads the checked radio button, sends
 * that button's label as the report type to RtService.reportDiscount along with store, discount
 * and location, and hands the dialog's views to a callback that deals with the reply. Mode 0 uses
 * RedeemFragment.discountData and SupportTicketCallback. Any other mode uses
 * RedeemPatronFragment.selectedDiscount and SupportTicketCallback2. The submit button is made
 * unclickable here and passed to the callback along with the dialog.
 */
package com.torlarel.app.fragment

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.torlarel.app.model.AppVersion
import app.core2.AppConfig2
import app.network.RtService

class DiscountSubmitListener(
    private val radioGroup: RadioGroup,
    private val whoListener: Fragment,
    private val button: Button,
    private val inflatedView: View,
    private val NegativeButton: Button,
    private val textView: TextView,
    private val appConfig: AppVersion.AppConfig?,
    private val scrollView: ScrollView,
    private val descTextView: TextView,
    private val container: LinearLayout,
    private val dialog: Dialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode){
            0->{
                val redeemFragment = whoListener as RedeemFragment
                val thisDialog = dialog

                val selectedRadioButtonId = radioGroup.checkedRadioButtonId
                // RadioGroup reports -1 when nothing is checked. The toast returns before the
                // button is disabled, so the user can still pick a choice and tap again.
                if (selectedRadioButtonId == -1) {
                    Toast.makeText(redeemFragment.context?.applicationContext, "Field cannot be empty", Toast.LENGTH_SHORT).show()
                    return
                }

                // Disabled before the request is queued, so further taps cannot queue a second
                // report while the first is pending.
                button.isClickable = false
                // Looked up inside inflatedView. The !! throws if the checked id is not a
                // RadioButton in that view.
                val selectedRadioButton = inflatedView.findViewById<RadioButton>(selectedRadioButtonId)
                val selectedValue = selectedRadioButton!!.text.toString()
                // With no discount data, discountId falls back to "" and storeId to 0. Otherwise
                // storeId comes from AppConfig2's current store.
                val discountId = redeemFragment.discountData?.id ?: ""
                val storeId = if (redeemFragment.discountData != null) AppConfig2.store.id else 0
                redeemFragment.rtService
                // Email and description are sent empty, so the chosen label is the only user input
                // in the report. The coordinates are narrowed from the location manager's values
                // to Float.
                RtService.rtService.reportDiscount(
                    email = "",
                    type = selectedValue,
                    description = "",
                    storeId = storeId,
                    discountId = discountId,
                    latitude = redeemFragment.locationManager.latitude().toFloat(),
                    longitude = redeemFragment.locationManager.longitude().toFloat()
                ).enqueue(
                    SupportTicketCallback(redeemFragment,
                        NegativeButton,textView,appConfig,scrollView,descTextView,inflatedView,button,container,thisDialog)
                )

            }
            else ->{
                val redeemFragment = whoListener as RedeemPatronFragment
                val thisDialog = dialog

                // Same steps as mode 0. Here locationManager is nullable on RedeemPatronFragment,
                // and the !! below throws if it is null at submit time.
                val selectedRadioButtonId = radioGroup.checkedRadioButtonId
                if (selectedRadioButtonId == -1) {
                    Toast.makeText(redeemFragment.context?.applicationContext, "Field cannot be empty", Toast.LENGTH_SHORT).show()
                    return
                }

                button.isClickable = false
                val selectedRadioButton = inflatedView.findViewById<RadioButton>(selectedRadioButtonId)
                val selectedValue = selectedRadioButton!!.text.toString()
                val discountId = redeemFragment.selectedDiscount?.id ?: ""
                val storeId = if (redeemFragment.selectedDiscount != null) AppConfig2.store.id else 0
                redeemFragment.rtService
                RtService.rtService.reportDiscount(
                    email = "",
                    type = selectedValue,
                    description = "",
                    storeId = storeId,
                    discountId = discountId,
                    latitude = redeemFragment.locationManager!!.latitude().toFloat(),
                    longitude = redeemFragment.locationManager!!.longitude().toFloat()
                ).enqueue(
                    SupportTicketCallback2(redeemFragment,
                        NegativeButton,textView,appConfig,scrollView,descTextView,inflatedView,button,container,thisDialog)
                )
            }
        }
    }
}
