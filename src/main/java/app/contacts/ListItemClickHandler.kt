package app.contacts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * What the contacts screen does with a number picked in the phone-number dialog (kind 4): like a
 * tap on a contact, it asks for the invite link for that number unless a request is running. The
 * view model is the screen's own one.
 */
class ListItemClickHandler(private val fragment: Fragment, val kind: Int) {
    fun onItemClick(number: String) {
        val viewModel = ViewModelProvider(fragment)[PhoneNumberViewModel::class.java]
        if (viewModel.isLoading.value == false) {
            viewModel.generateReferralCode(number, null)
        }
    }
}
