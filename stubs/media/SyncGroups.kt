// The platform's surface sync group (API 34) as R8 outlined its constructor for the player's surface
// view: a group that holds the window's next frame until the surface view has drawn.
package media

import android.window.SurfaceSyncGroup
import androidx.annotation.RequiresApi

object SyncGroups {
    @JvmStatic
    @RequiresApi(34)
    fun create(): SurfaceSyncGroup = SurfaceSyncGroup("player-surface-sync")
}
