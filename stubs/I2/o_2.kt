// Stands in for the SDK library's content values under an obfuscated name: a string (s), long (q)
// or int (p) per column. The flag lets the library encrypt a value; encryption is off here, so
// every value is kept as given.
package I2

import android.content.ContentValues

class o_2(size: Int) {
    val values = ContentValues(size)

    fun s(column: String, value: String?, skipEncryption: Boolean) = values.put(column, value)
    fun q(column: String, value: Long, skipEncryption: Boolean) = values.put(column, value)
    fun p(column: String, value: Int, skipEncryption: Boolean) = values.put(column, value)
}
