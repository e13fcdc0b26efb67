// The player library's component listener (private to its player): the player it belongs to.
package player

import playback.PlayerImpl

class SurfaceListener(@JvmField val player: PlayerImpl)
