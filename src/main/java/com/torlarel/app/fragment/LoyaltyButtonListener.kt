/*
 * Handles clicks on loyalty-screen buttons by dispatching on the action code the listener was
 * built with. Card and tier actions go through the fragment's configForwarder to the host
 * LoyaltyContainerFragment's pageListener. The phone action opens the dialer with
 * config.supportPhone, logout shows a confirmation sheet, and any unknown code opens the offers
 * page.
 */
package com.torlarel.app.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import app.tasks.TaskHandler

class LoyaltyButtonListener(val fragment: LoyaltyCardFragment, val action: Int) : View.OnClickListener{

    override fun onClick(v: View) {
        when(action){
            ACT_SHOW_CARD -> fragment.configForwarder?.forwardConfig(fragment.userCard?.config)
            // Codes 3 and 4 both forward the card's config and do exactly the same thing.
            ACT_SHOW_CARD2 -> fragment.configForwarder?.forwardConfig(fragment.userCard?.config)
            ACT_SHOW_CASHOUTS -> fragment.configForwarder?.let { forwarder ->
                (forwarder.fragmentHolder.host as LoyaltyContainerFragment).pageListener!!.openTiers()
            }
            ACT_PHONE -> {
                val config = fragment.config
                // With no config or no support phone, the click does nothing.
                val phone = config?.supportPhone ?: return
                fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            }
            ACT_LOGOUT -> {
                val config = fragment.config
                val bottomSheetDialog = LoginBottomSheetDialog(config?.logoutSubject, config?.logoutBody,
                        config?.logoutButtonConfirm, config?.logoutButtonCancel, TaskHandler(fragment, 19))
                bottomSheetDialog.show(fragment.childFragmentManager, bottomSheetDialog.tag)
            }else -> {
                // Any code from 5 upward, or below 0, lands here. pageId is parsed with toInt, so
                // an id that is not a number throws NumberFormatException.
                fragment.userCard?.offers?.pageId?.let { pageId ->
                    val id = pageId.toInt()
                    fragment.configForwarder?.let { forwarder ->
                        (forwarder.fragmentHolder.host as LoyaltyContainerFragment).pageListener!!.openPage(id)
                    }
                }
            }
        }
    }

    /**
     * The codes are private, so callers outside this class pass the raw ints 0 to 4.
     */
    companion object{
        private const val ACT_PHONE = 0
        private const val ACT_SHOW_CASHOUTS = 1
        private const val ACT_LOGOUT = 2
        private const val ACT_SHOW_CARD = 3
        private const val ACT_SHOW_CARD2 = 4
    }



}
