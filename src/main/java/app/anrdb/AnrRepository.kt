package app.anrdb

import com.instabug.library.internal.storage.cache.db.DatabaseManager

/** The ANRs kept in the SDK database's anrs_table. */
object AnrRepository {
    /** The ids of the stored ANRs. */
    @JvmStatic
    fun getIds(): ArrayList<String?> {
        val ids = ArrayList<String?>()
        DatabaseManager.getInstance().openDatabase().query("anrs_table", arrayOf("anr_id"), null, null, null, null, null)?.use {
            while (it.moveToNext()) ids.add(it.getString(0))
        }
        return ids
    }
}
