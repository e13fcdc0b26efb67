package apmnetwork

import dbholder.DatabaseHolder

/** The store of APM network logs; without a database holder it stores nothing. */
class ActionDispatcher(@JvmField val databaseHolder: DatabaseHolder?)
