package dbholder

import dbwrapper.Database

/** Holds the database that a store works on. */
class DatabaseHolder(private val database: Database) {
    fun getDatabase(): Database = database
}
