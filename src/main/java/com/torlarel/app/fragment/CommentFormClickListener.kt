/*
 * Handles three kinds of click on the account edit form, chosen by the id given at construction: 0
 * opens the title dropdown, 1 opens the state dropdown, and any other id sends the whole form as a
 * loyalty profile update.
 */
package com.torlarel.app.fragment

import android.view.View
import app.callback.ResponseCallback
import app.core2.Dialogs

class CommentFormClickListener(
    private val mView2: EditAccountFragment,
    private val id: Int ) :
        View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> mView2.titleSpinner!!.showDropDown()
            1 -> mView2.state!!.showDropDown()
            else -> {
                // A fresh loader dialog is created for each submit and handed to ResponseCallback
                // together with the fragment.
                val modal2 = Dialogs.createLoaderDialog(mView2.requireContext(), true)

                // Each field is read with !!, so every form view must be bound on the fragment
                // before a submit click.
                mView2.rtServiceHolder!!.rtService.updateLoyaltyProfile(
                                title = mView2.titleSpinner!!.text.toString(),
                                first = mView2.firstName!!.text.toString(),
                                last = mView2.lastName!!.text.toString(),
                                contactEmail = mView2.email!!.text.toString(),
                                contactPhone = mView2.phone!!.text.toString(),
                                state = mView2.state!!.text.toString(),
                                city = mView2.city!!.text.toString(),
                                address = mView2.address!!.text.toString(),
                                zip = mView2.zipcode!!.text.toString(),
                                birthday = mView2.dateOfBirth!!.text.toString(),
                                promo = mView2.selection
                        ).enqueue( ResponseCallback(11, mView2, modal2) )
            }
        }
    }
}
