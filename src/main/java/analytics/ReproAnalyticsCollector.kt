/*
 * Tracks the last seen on or off state of four repro settings and counts each switch from on to
 * off under its own code, then merges those counts into copies of the shared holder's counters. A
 * repro-steps event reads every setting again, from the feature flags and from the config
 * provider; a reset event empties the counts and sets all four states back to on. Snapshots copy
 * each counter into a new AtomicInteger, so changing a snapshot leaves the live counters
 * untouched.
 */
package analytics

import app.background.ConfigProvider
import events.SessionEventListener
import app.features.FeatureFlags
import java.util.concurrent.atomic.AtomicInteger

class ReproAnalyticsCollector(
    val analyticsHolder: AnalyticsHolder,
    val reproConfigurations: ConfigProvider
) : SessionEventListener<AnalyticsEvent> {

    /**
     * A code appears here only after its first counted switch and is removed only by a reset
     * event.
     */
    val productsErrorCodes: MutableMap<String, AtomicInteger> = mutableMapOf()

    /**
     * Stored states start at true, so a setting that is already off on the first event is counted
     * once.
     */
    var reproStepsEnabled = true
    var screenshotsEnabled = true
    var ctaEnabled = true
    var loginEnabled = true

    fun getCounterSnapshot(): EventCounters {
        val counters = when {
            // With analytics off, the holder's counts are left out and only product codes appear;
            // putAll lets a product code replace a holder code of the same name.
            reproConfigurations.isAnalyticsEnabled() -> analyticsHolder.counters.let {
                EventCounters(
                    AtomicInteger(it.hangCount.get()),
                    AtomicInteger(it.oomCount.get()),
                    it.errorCounts.mapValues { e -> AtomicInteger(e.value.get()) }.toMutableMap())
            }

            else -> EventCounters()
        }
        // Map product mode errorCodes to their corresponding products counters
        counters.errorCounts.putAll(productsErrorCodes.mapValues { e -> AtomicInteger(e.value.get()) })
        return counters
    }

    /*
     * Counts each switch of a repro setting from enabled to disabled.
     * Codes: 587 repro steps, 588X screenshots, 586X CTA, 585X login;
     * X is 1 when the repro mode is 1, else 2.
     */
    override fun onEvent(analyticsEvent: AnalyticsEvent) {
        when (analyticsEvent) {
            is ReproStepsEvent -> {
                reproConfigurations.also { conf ->
                    FeatureFlags.isFeatureEnabled("REPRO_STEPS").let { newReproStateEnabled ->
                        recordStateChange(newReproStateEnabled, reproStepsEnabled, "587")
                        reproStepsEnabled = newReproStateEnabled
                    }
                    // Example: screenshots stored as on and now off in repro mode 1 take 5881 from
                    // absent to 1 and store off; a second event that is still off adds nothing.
                    conf.isScreenshotsEnabled()
                        .let { isScreenshotEnabled -> isScreenshotEnabled to screenshotsEnabled }
                        .also { (newScreenshotState, screenShotDefaultState) ->
                            recordStateChange(
                                newScreenshotState,
                                screenShotDefaultState,
                                if (conf.getReproMode() == 1) "5881" else "5882")
                            screenshotsEnabled = newScreenshotState
                        }
                        .takeIf { (isScreenshotEnabled, _) -> isScreenshotEnabled }
                        ?.also { _ ->
                            conf.isCtaEnabled()
                                .let { isCtaEnabled -> isCtaEnabled to ctaEnabled }
                                .also { (newCtaState, ctaDefaultValue) ->
                                    recordStateChange(
                                        newCtaState,
                                        ctaDefaultValue,
                                        if (conf.getReproMode() == 1) "5861" else "5862")
                                }
                        }
                    // Runs whatever the screenshot state, so CTA turning off while screenshots are
                    // off updates the stored state without being counted.
                    ctaEnabled = conf.isCtaEnabled()
                    conf.isLoginEnabled()
                        .let { isLoginEnabled -> isLoginEnabled to loginEnabled }
                        .also { (newLoginState, loginDefaultValue) ->
                            recordStateChange(
                                newLoginState,
                                loginDefaultValue,
                                if (conf.getReproMode() == 1) "5851" else "5852")
                            loginEnabled = newLoginState
                        }
                }
            }

            is ResetEvent -> {
                productsErrorCodes.clear()
                reproStepsEnabled = true
                screenshotsEnabled = true
                ctaEnabled = true
                loginEnabled = true
            }
        }
    }

    fun recordStateChange(
        isEnabled: Boolean, wasEnabled: Boolean, key: String
    ) {
        // Only a switch from true to false counts; false to true and unchanged states leave the
        // map alone.
        if (!isEnabled && wasEnabled) productsErrorCodes.getOrPut(key) { AtomicInteger() }
            .incrementAndGet()
    }
}
