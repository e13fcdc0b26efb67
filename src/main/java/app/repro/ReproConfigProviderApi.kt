/*
 * Repro checks and a required version, plus one writable screenshots availability flag.
 */
package app.repro

interface ReproConfigProviderApi {
    var isReproScreenshotsAvailable: Boolean
    fun getRequiredVersion(): Int
    fun isReproStepsAvailable(): Boolean
    fun isReproStepsActive(): Boolean
    fun isReproEnabled(): Boolean
    fun isStepsEnabled(): Boolean
}
