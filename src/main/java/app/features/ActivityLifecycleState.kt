package app.features

/** The app came to the foreground or left it: features that need a started activity look again. */
object ActivityLifecycleState : FeatureEvent("foreground_status")
