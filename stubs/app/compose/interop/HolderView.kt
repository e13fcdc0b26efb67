// Stands in for Compose UI's AndroidViewHolder (the view group that hosts an interop view), whose
// update block (`runUpdate`) is private to the library; the holder posts it to its own handler.
package app.compose.interop

import android.content.Context
import android.widget.FrameLayout

open class HolderView(context: Context, @JvmField val pendingUpdate: () -> Unit) : FrameLayout(context)
