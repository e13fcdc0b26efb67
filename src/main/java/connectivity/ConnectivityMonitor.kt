package connectivity

import android.content.Context

/** Watches connectivity from [context]; [isMainThread] tells whether it was made on the main thread. */
class ConnectivityMonitor(val context: Context, val isMainThread: Boolean)
