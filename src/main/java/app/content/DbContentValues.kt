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

    // Typed puts keep the value's own type; their flag is not a text/number switch.
    fun putLong(key: String, value: Long, flag: Boolean) = contentValues.put(key, value)

    fun putString(key: String, value: String?, flag: Boolean) = contentValues.put(key, value)

    fun putInt(key: String, value: Int, flag: Boolean) = contentValues.put(key, value)
}
