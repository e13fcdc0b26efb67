package app.content

import android.content.ContentValues

/**
 * Column values of an insert or update: text when isString, else a whole number.
 */
class DbContentValues(capacity: Int) {
    val contentValues = ContentValues(capacity)

    fun put(key: String, value: String, isString: Boolean) {
        if (isString) contentValues.put(key, value) else contentValues.put(key, value.toLong())
    }
}
