/*
 * Observes several values from the contacts screen, with type choosing how each value is cast and
 * applied to the fragment. Type 0 applies a contact list, 1 a loading flag, 2 a phone-and-text
 * pair to send by SMS, 3 a message shown in a snackbar, and any other type a phone number to
 * invite. A value whose runtime type does not match its observer's type throws ClassCastException.
 */
package app.contacts

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import app.core5.SnackbarHelper
import com.paytronix.parkers.R
import kotlinx.coroutines.launch

/**
 * Observes the contacts screen state; [type] selects which value is handled.
 */
@Suppress("UNCHECKED_CAST")
class ContactsObserver(val fragment: ContactsListFragment, val type: Int) : (Any?) -> Unit {
    override fun invoke(a: Any?) {
        when (type) {
            0 -> {
                val list = a as List<Any>
                fragment.binding.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                // onContactsSubmitted runs only after the list diff has been committed to the
                // adapter.
                fragment.contactRecyclerViewAdapter.submitList(list) {
                    fragment.onContactsSubmitted()
                }
            }
            1 -> {
                val loading = a as Boolean
                (fragment.binding.loader as ProgressBar).visibility = if (loading) View.VISIBLE else View.GONE
            }
            2 -> {
                // A null pair reaches the non-null assertion and throws NullPointerException.
                val pair = a as Pair<String, String>?
                fragment.sendSms(pair!!)
            }
            3 -> {
                val message = a as String
                val snackbar = o7.i_2.i(
                    fragment.requireActivity().findViewById<View>(R.id.parentContainer),
                    message,
                    4000
                )
                snackbar.e()
                SnackbarHelper.applyStyle(fragment.requireActivity().applicationContext, snackbar)
                snackbar.k()
            }
            else -> {
                val phoneNumber = a as String
                val shareUrl = fragment.shareUrl
                // When a share URL is already known, the SMS goes out at once; otherwise the view
                // model shows the loader and fetches a link for this number in its own scope.
                if (shareUrl != null) {
                    fragment.sendSms(Pair(phoneNumber, shareUrl))
                } else {
                    with(fragment.viewModel) {
                        isLoading.value = true
                        viewModelScope.launch {
                            inviteLinkCoroutine(this@with, phoneNumber)
                        }
                    }
                }
            }
        }
    }
}
