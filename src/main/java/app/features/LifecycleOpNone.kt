package app.features

/**
 * Posted when the device's network comes back, so pending reports are uploaded.
 */
object LifecycleOpNone : FeatureEvent("networkActivated")
