/*
 * Loads address-book contacts through the content resolver, sorted by display name, and turns each
 * row that passes a count check into a Contact. Each call runs one query. When limit is zero or
 * more, it asks for a page of at most 1000 rows starting at that offset; otherwise it asks for
 * every row. Columns are read by position from ContactsProjection, so its order must match the
 * indices used below.
 */
package app.contacts

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.database.getIntOrNull

class ContactsQuery(
    private val context: Context,
    private val limit: Int
) {

    @SuppressLint("Range")
    fun load(): List<Contact> {
        val contacts = mutableListOf<Contact>()
        val resolver = context.contentResolver
        val contactsUri = ContactsContract.Contacts.CONTENT_URI
        val projection = ContactsProjection
        // The name filter text is empty, so no name selection is applied.
        val selectionWhere = if (!"".isBlank()) {
            "display_name LIKE ?"
        } else {
            null
        }

        val selection = if (!"".isBlank()) {
            arrayOf("%%")
        } else {
            null
        }

        // The limit field acts as the offset: with limit 2000 the query returns sorted rows 2000
        // to 2999, and -1 drops paging.
        val sort = if (limit > -1) {
            "display_name ASC LIMIT 1000 OFFSET $limit"
        } else "display_name ASC"
        resolver.query(
            contactsUri,
            ContactsProjection,
            selectionWhere,
            selection,
            sort
        ).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val hasContact =
                        cursor.getString(cursor.getColumnIndexOrThrow(projection[3])).toInt()

                    // Rows whose index-3 column is zero or less are skipped, so a page can yield
                    // fewer than 1000 contacts.
                    if (hasContact > 0) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow(projection[0]))
                        val name = cursor.getString(cursor.getColumnIndexOrThrow(projection[2])) ?: ""
                        val photoUri = (cursor
                            .getString(cursor.getColumnIndexOrThrow(projection[4])) ?: "").let {
                            Uri.parse(it)
                        }
                        // True only when the column holds exactly 1; a null value gives false.
                        val hasPhone =
                            cursor.getIntOrNull(cursor.getColumnIndex(projection[5])) == 1

                        contacts.add(
                            Contact(
                                id = id,
                                displayName = name,
                                emptyList(),
                                photoUri = photoUri,
                                hasPhone = hasPhone
                            )
                        )
                    }
                } while (cursor.moveToNext())
            }
        }

        return contacts
    }

}
