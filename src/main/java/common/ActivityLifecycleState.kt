package common

/**
 * The SDK's own record of one activity, handed along with its lifecycle events.
 */
open class ActivityLifecycleState
