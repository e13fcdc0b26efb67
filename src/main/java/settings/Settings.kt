package settings

/** Settings that a confirm dialog resets once it is dismissed (MultiClickListener kind 13). */
interface Settings {
    fun resetSettings()
}
