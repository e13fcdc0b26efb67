package app.platform

import android.database.Cursor
import sdkevent.SdkEvent

object SdkEventMapper {
    /** Every row of the sdk_events table as an event: its key and count. */
    @JvmStatic
    fun readAll(cursor: Cursor): List<SdkEvent> {
        val events = ArrayList<SdkEvent>()
        val key = cursor.getColumnIndexOrThrow("key")
        val count = cursor.getColumnIndexOrThrow("count")
        while (cursor.moveToNext()) {
            events.add(SdkEvent(cursor.getString(key), cursor.getInt(count)))
        }
        return events
    }
}
