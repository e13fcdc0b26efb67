package app.storage

import android.database.sqlite.SQLiteDatabase

/** One step of a database's schema upgrade; it must run once per database. */
interface SchemaUpgrade {
    fun upgradeSchema(database: SQLiteDatabase)
}
