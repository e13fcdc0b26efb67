// Stands in for the player library's component listener under a renamed name: it forwards the
// audio sink's changes to the player that holds it.
package app.player

class PlayerEventForwarder(@JvmField val playerHolder: Any?)
