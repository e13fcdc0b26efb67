/*
 * Click listener for LoyaltyManageCardFragment whose constructor kind selects the action. Kinds 0
 * and 1 clear the username or PIN error, 2 adds a loyalty card, 3 removes the selected card, and
 * any other value requests a password reset. The add and remove actions create a loader dialog and
 * hand it to the callback that receives the network result.
 */
package com.torlarel.app.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.core2.Dialogs
import app.support.TaskHandler
import app.ui.listeners.ActionClickListener
import callbacks.LiveAppChecker
import com.google.android.gms.internal.measurement.U1_2
import com.paytronix.parkers.R
import com.torlarel.app.model.Card

class DialogActionClickListener(
    val fragment: LoyaltyManageCardFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.usernameContainer.setError(null)
            1 -> fragment.pinContainer.setError(null)

            2 -> {
                val owner = fragment
                // Only the card number is checked here; the PIN text is sent as it is.
                if (owner.cardNumberInput.getText().toString().isEmpty()) {
                    owner.usernameContainer.setError("Field cannot be empty")
                } else {
                    val ld: Dialog = Dialogs.createLoaderDialog(owner.requireContext(), true)!!
                    owner.presenter.rtService
                        .addLoyaltyCard(
                            owner.cardNumberInput.getText().toString(),
                            owner.pinInput.getText().toString()
                        )
                        .enqueue(TaskHandler(14, owner, ld, false))
                }
            }

            3 -> {
                val fragment = fragment
                // With one card or none, removal is not attempted and a warning dialog is shown
                // instead.
                if (fragment.cards.size <= 1) {
                    val inflate = LayoutInflater.from(fragment.activity)
                        .inflate(R.layout.dialog_done, null)
                    val create = AlertDialog.Builder(fragment.activity).setView(inflate).create()
                    // A ColorDrawable of 0 is fully transparent, so only the inflated layout is
                    // visible.
                    create.window!!.setBackgroundDrawable(ColorDrawable(0))
                    create.show()
                    (inflate.findViewById<View>(com.instabug.all.R.id.message) as TextView).text =
                        fragment.getString(R.string.paytronix_remove_warning)
                    val button = inflate.findViewById<View>(R.id.done1) as Button
                    button.text = fragment.getString(R.string.change_email_button_ok)
                    // The OK button's listener is given the created dialog so that it can act on
                    // it.
                    button.setOnClickListener(ActionClickListener(create, 27))
                } else {
                    val adapter = fragment.cardsAdapter
                    val selectedIndex = adapter.selectedIndex
                    // A selectedIndex of -1 means nothing is selected and maps to id -1. Otherwise
                    // the id is read from that position; for example, index 2 gives items[2].id.
                    val selectedId: Long =
                        if (selectedIndex == -1) -1L else (adapter.items[selectedIndex] as Card).id
                    if (selectedId == -1L) {
                        Toast.makeText(
                            fragment.activity,
                            "Please select a card to disable!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val ld2: Dialog = Dialogs.createLoaderDialog(fragment.requireContext(), true)!!
                        val service = fragment.presenter.rtService
                        val current = fragment.cardsAdapter
                        val currentIndex = current.selectedIndex
                        val currentId: Long =
                            if (currentIndex == -1) -1L else (current.items[currentIndex] as Card).id
                        // The card id is sent as a decimal string, for example 42L becomes "42".
                        service.deleteLoyaltyCard(currentId.toString())
                            .enqueue(U1_2(14, fragment, ld2, false))
                    }
                }
            }

            else -> {
                // Handles every kind other than 0 to 3.
                fragment.presenter.rtService.resetLoyaltyPassword("").enqueue(LiveAppChecker())
            }
        }
    }
}
