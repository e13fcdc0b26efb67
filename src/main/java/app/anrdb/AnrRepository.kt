package app.anrdb

import session.core.SessionCore

/** The ANRs kept in the SDK database (anrs_table). */
object AnrRepository {
    /** The ids of the stored ANRs. */
    @JvmStatic
    fun getIds(): ArrayList<String?> {
        val ids = ArrayList<String?>()
        SessionCore.getInstance().database.query("anrs_table", arrayOf("anr_id"), null, null as Array<String>?).use { cursor ->
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
        }
        return ids
    }
}
