// Stands in for the player library's player wrapper under a renamed name: the player
// implementation it hands calls to.
package app.playerimpl

import playback.PlayerImpl

class PlayerHolder(@JvmField val player: PlayerImpl)
