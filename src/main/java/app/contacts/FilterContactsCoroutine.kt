/*
 * Rebuilds the displayed list from allContacts, using either all of them or those whose
 * displayName contains the query case-insensitively. It applies the loading sort order and posts
 * the result to inviteLink.
 */
package app.contacts

import kotlin.comparisons.compareBy

internal suspend fun filterContactsCoroutine(
    query: String,
    phoneViewModel: PhoneNumberViewModel
) {
    val source = if (query.isEmpty()) {
        phoneViewModel.allContacts
    } else {
        phoneViewModel.allContacts.filter { it.displayName.contains(query, ignoreCase = true) }
    }
    // sorted, filtered list
    val sorted = source.sortedWith(
        compareBy(
            { it.firstName },
            { it.lastName },
            { it.displayName },
            { it.phones.firstOrNull() ?: "" }
        )
    )
    // postValue lets this run off the main thread.
    phoneViewModel.inviteLink.postValue(sorted)
}
