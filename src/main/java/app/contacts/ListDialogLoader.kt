/*
 * Loads a contact's formatted numbers and shows them in a list dialog whose clicks go to a type-4
 * handler.
 */
package app.contacts

suspend fun ContactsListFragment.showPhoneNumberDialog(contact: Contact) {
    val numbers = viewModel.loadFormattedNumbers(contact.id)
    val dialog = PhoneNumberListDialog(numbers, ListItemClickHandler(this, 4))
    dialog.show(childFragmentManager, dialog.tag)
}
