package app.subscriptions

import app.observers.DisposableRef

/** The SDK's subscription slot, disposed as the SDK stops. */
object SubscriptionSlot {
    @JvmField
    @Volatile
    var current: DisposableRef? = null
}
