package app.features

/** The features were updated: features that read their stored settings read them again. */
object LifecycleOpStart : FeatureEvent("features")
