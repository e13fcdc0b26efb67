package storage

import android.content.Context

/** The APM's files in the app's internal (kind 0) or external (kind 1) storage. */
class FileStorage(val context: Context, val kind: Int)
