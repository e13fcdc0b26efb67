package app.core3

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's features: whether the app's plan makes each one available (saved in the "instabug"
 * preferences as NAME + "AVAIL", experiments as NAME + "EXP_AVAIL") and the state the app set.
 */
class FeaturesManager private constructor() {
    val featuresAvailability = ConcurrentHashMap<String, Boolean>()
    val experimentsAvailability = ConcurrentHashMap<String, Boolean>()
    private val states = ConcurrentHashMap<String, FeatureState>()

    /** Takes in the availability last saved for this app. */
    fun syncFeatures(context: Context) {
        val saved = context.getSharedPreferences("instabug", Context.MODE_PRIVATE).all
        for ((key, value) in saved) {
            if (value !is Boolean) continue
            when {
                key.endsWith("EXP_AVAIL") -> experimentsAvailability[key.removeSuffix("EXP_AVAIL")] = value
                key.endsWith("AVAIL") -> featuresAvailability[key.removeSuffix("AVAIL")] = value
            }
        }
    }

    /** A feature the plan leaves out is disabled whatever the app set. */
    fun getFeatureState(feature: String): FeatureState =
        if (featuresAvailability[feature] == false) FeatureState.DISABLED
        else states[feature] ?: FeatureState.ENABLED

    fun setFeatureState(feature: String, state: FeatureState) {
        states[feature] = state
    }

    companion object {
        private val instance = FeaturesManager()

        @JvmStatic
        fun getInstance(): FeaturesManager = instance
    }
}
