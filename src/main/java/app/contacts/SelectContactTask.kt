package app.contacts

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A tapped contact (DispatchClickListener kind 2), in the contacts screen's scope: as the screen's own
 * row taps do, while no request runs an invite link is asked for the contact's first number.
 */
class SelectContactTask(
    private val fragment: ContactsListFragment,
    private val contact: ContactData,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.viewModel.isLoading.value == false) {
            fragment.viewModel.generateReferralCode(contact.phoneNumber[0], fragment.shareUrl)
        }
    }
}
