package nonfatalservice

import app.database.Database
import nonfatalmodel.NonFatalEvent

/** The non_fatal table of the SDK database; [database] is null when it could not be opened. */
class NonFatalStore(val database: Database?) {
    /** Every stored non-fatal, in row order; empty without a database. */
    fun getAllNonFatals(): MutableList<NonFatalEvent> {
        val list = ArrayList<NonFatalEvent>()
        database?.query("non_fatal", null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val event = NonFatalEvent()
                event.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                event.exceptionType = cursor.getString(cursor.getColumnIndexOrThrow("exception_type"))
                event.declaringClass = cursor.getString(cursor.getColumnIndexOrThrow("declaring_class"))
                event.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"))
                event.methodName = cursor.getString(cursor.getColumnIndexOrThrow("method_name"))
                event.lineNumber = cursor.getInt(cursor.getColumnIndexOrThrow("line_number"))
                event.message = cursor.getString(cursor.getColumnIndexOrThrow("message"))
                event.priority = cursor.getInt(cursor.getColumnIndexOrThrow("priority"))
                list.add(event)
            }
        }
        return list
    }
}
