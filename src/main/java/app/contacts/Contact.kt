package app.contacts

import android.net.Uri

/** A contact of the device's address book as the invite screen lists it. */
data class Contact(
    val id: Long,
    val displayName: String,
    val phones: List<String?>,
    val photoUri: Uri?,
    val hasPhone: Boolean,
    val firstName: String = "",
    val lastName: String = ""
)
