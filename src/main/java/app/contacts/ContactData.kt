package app.contacts

import android.net.Uri

/**
 * Represents data related to a contact, such as contact ID, name, phone number, avatar, and favorite status.
 *
 * @property contactId A unique identifier for the contact.
 * @property name The name of the contact.
 * @property phoneNumber A list of phone numbers associated with the contact.
 * @property avatar A URI representing the contact's avatar image.
 * @property fav Indicates if the contact is marked as a favorite.
 */
 data class ContactData(
    val contactId: Long,
    val name: String,
    val phoneNumber: List<String>,
    val avatar: Uri?,
    val fav: Boolean
)
