package app.database

import android.content.Context

/** The DI graph's handle for opening databases: the application context. */
class DatabaseHandle(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
