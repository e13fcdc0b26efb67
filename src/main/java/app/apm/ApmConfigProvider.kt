package app.apm

/**
 * What the APM configuration allows; each feature reads it when it decides to record.
 */
interface ApmConfigProvider {
    fun isEnabled(): Boolean

    fun isAppFlowsAllowed(): Boolean

    fun isScreenLoadingAllowed(): Boolean
}
