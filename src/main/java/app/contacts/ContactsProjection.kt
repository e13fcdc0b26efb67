package app.contacts

import android.provider.ContactsContract.Contacts

/** The columns ContactsQuery reads, by index: id, lookup key, name, has-phone, photo, has-phone. */
val ContactsProjection = arrayOf(
    Contacts._ID,
    Contacts.LOOKUP_KEY,
    Contacts.DISPLAY_NAME_PRIMARY,
    Contacts.HAS_PHONE_NUMBER,
    Contacts.PHOTO_URI,
    Contacts.HAS_PHONE_NUMBER
)
