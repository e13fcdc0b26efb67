package danglinglog

import dbholder.DatabaseHolder

/** The store of dangling APM network logs, those not yet tied to a session. */
class DanglingDatabaseHolder(@JvmField val databaseHolder: DatabaseHolder?)
