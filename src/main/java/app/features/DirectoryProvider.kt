package app.features

/** The repro modes changed: each feature's key with its new mode. */
class DirectoryProvider(val changes: Map<Int, Int>) : FeatureEvent("repro_state")
