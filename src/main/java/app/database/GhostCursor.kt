package app.database

import android.database.Cursor

/**
 * A query's rows; closing it closes the cursor.
 */
class GhostCursor(@JvmField val raw: Cursor) : Cursor by raw
