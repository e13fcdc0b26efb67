// The player library's spherical video view (its fields are private): the texture and surface it
// renders to, and the listeners that are given each new surface.
package spherical

import android.graphics.SurfaceTexture
import android.view.Surface
import player.SurfaceListener
import java.util.concurrent.CopyOnWriteArrayList

class SurfaceTextureListener {
    @JvmField var surfaceTexture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners = CopyOnWriteArrayList<SurfaceListener>()
}
