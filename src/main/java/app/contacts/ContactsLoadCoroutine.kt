package app.contacts

import app.contacts.ContactsQuery
import kotlin.comparisons.compareBy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun contactsLoadCoroutine(
    phoneVM: PhoneNumberViewModel,
    offset: Ref.IntRef
) {
    // Reads pages of 1000 from the shared offset. The loop ends only after a page comes back
    // empty.
    while (phoneVM.hasMore) {
        val pageList = withContext(Dispatchers.IO) {
            ContactsQuery(phoneVM.context, offset.element).load()
        }

        // Append to existing
        phoneVM.allContacts = phoneVM.allContacts + pageList
        // The loader is hidden after the first page, while later pages are still loading.
        phoneVM.isLoading.value = false
        offset.element += 1000

        if (pageList.isEmpty()) {
            phoneVM.hasMore = false
        }
    }
    // Ties fall through first name, last name, display name, then first phone. A contact with no
    // phone sorts as if its first phone were empty.
    val sorted = phoneVM.allContacts.sortedWith(
        compareBy(
            { it.firstName },
            { it.lastName },
            { it.displayName },
            { it.phones.firstOrNull() ?: "" }
        )
    )
    phoneVM.inviteLink.value = sorted
}
