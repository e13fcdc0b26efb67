/*
 * Declares the ANR settings checks an implementation answers: booleans plus one priority.
 */
package app.anr2

interface AnrConfigurationsProvider {
    fun isSupported(): Boolean
    fun getPriority(): Int
    fun canUseReproSteps(): Boolean
    fun isAnrEnabled(): Boolean
    fun canCaptureReproSteps(): Boolean
    fun isReproStepsEnabled(): Boolean
}
