/*
 * Returns the raw phone numbers stored for one contact id by querying the Phone data table through
 * the content resolver. A null cursor or no matching rows yields an empty list. Numbers keep the
 * provider's order, including duplicates.
 */
package app.contacts

import android.content.Context
import android.provider.ContactsContract

class PhoneNumbersQuery(
    private val context: Context,
    private val contactId: Long
) {

    fun load(): List<String> {
        val resolver = context.contentResolver
        val contactsUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI

        val selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " =?"
        val selectionArgs = arrayOf(contactId.toString())
        val phoneNumbers = mutableListOf<String>()

        resolver.query(
            contactsUri,
            null,
            selection,
            selectionArgs,
            null
        ).use { cursor ->
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // data1 is the Phone.NUMBER column; the null projection fetches every
                        // column of each row.
                        val phoneNumber: String = cursor.getString(cursor.getColumnIndexOrThrow("data1"))
                        phoneNumbers.add(phoneNumber)
                    } while (cursor.moveToNext())
                }
            }
        }
        return phoneNumbers
    }

}
