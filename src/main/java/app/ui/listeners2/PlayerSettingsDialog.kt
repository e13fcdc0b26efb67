package app.ui.listeners2

/** A player's settings dialog, shown again with the player's current settings (BackgroundTask kind 13). */
interface PlayerSettingsDialog {
    fun refresh()
}
