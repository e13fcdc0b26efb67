package config

/** A configuration whose stats a confirm dialog refreshes once it is dismissed (MultiClickListener kind 17). */
interface RemoteConfig {
    fun refreshStats()
}
