// Stands in for the chat library's settings (com.instabug.chat.settings.b) under a renamed package and name:
// the time of the last chat sync, kept as its "ibc_last_chat_time" preference.
package sync

object SyncClock {
    @JvmStatic
    fun recordSyncTime(time: Long) = com.instabug.chat.settings.b.a(time)
}
