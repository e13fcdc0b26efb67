package com.torlarel.app.fragment

import android.view.View
import app.callbacks.ResponseCallback
import app.core2.Dialogs

class CommentFormClickListener(
    private val mView2: EditAccountFragment,
    private val id: Int ) :
        View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> mView2.titleInput.showDropDown()
            1 -> mView2.stateInput.showDropDown()
            else -> {
                val modal2 = Dialogs.createProgressDialog(mView2.requireContext(), true)

                mView2.rtService!!.api.updateAccount(
                                mView2.titleInput.text.toString(),
                                mView2.firstNameInput.text.toString(),
                                mView2.lastNameInput.text.toString(),
                                mView2.emailInput.text.toString(),
                                mView2.phoneInput.text.toString(),
                                mView2.stateInput.text.toString(),
                                mView2.cityInput.text.toString(),
                                mView2.addressInput.text.toString(),
                                mView2.zipInput.text.toString(),
                                mView2.birthdayInput.text.toString(),
                                mView2.selection
                        ).enqueue( ResponseCallback(11, mView2, modal2) )
            }
        }
    }
}
