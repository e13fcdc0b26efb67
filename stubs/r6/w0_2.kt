// Stands in for the SDK library's cursor readers under an obfuscated name: a column by name as a
// boolean (a), a long (c), a nullable string (d) or a string (e), through the library's own helpers.
package r6

import android.database.Cursor
import com.instabug.library.util.extenstions.getBoolean
import com.instabug.library.util.extenstions.getLong
import com.instabug.library.util.extenstions.getNullableString
import com.instabug.library.util.extenstions.getString

object w0_2 {
    @JvmStatic fun a(cursor: Cursor, column: String): Boolean = cursor.getBoolean(column)
    @JvmStatic fun c(cursor: Cursor, column: String): Long = cursor.getLong(column)
    @JvmStatic fun d(cursor: Cursor, column: String): String? = cursor.getNullableString(column)
    @JvmStatic fun e(cursor: Cursor, column: String): String = cursor.getString(column)
}
