package logging

import android.content.Context

/** The SDK's file logger's writer, over the context whose files dir holds the logs. */
class LogFileWriter(@JvmField val context: Context)
