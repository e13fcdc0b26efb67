package app.flow

import remote.RemoteConfig

/** The app flows settings: whether flows are recorded, how many a session and the store keep, and the limits' adjuster. */
interface AppFlowSettings {
    val isFeatureEnabled: Boolean

    val requestLimit: Int

    val storeLimit: Int

    val clock: RemoteConfig
}
