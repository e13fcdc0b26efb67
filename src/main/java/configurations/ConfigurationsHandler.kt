package configurations

import com.instabug.library.ReproConfigurations
import com.instabug.library.settings.SettingsManager

/** Applies the repro configurations the SDK is built with: they become the SDK's settings. */
object ConfigurationsHandler {
    @JvmStatic
    fun apply(configurations: ReproConfigurations?) {
        if (configurations != null) {
            SettingsManager.getInstance().setReproConfigurations(configurations)
        }
    }
}
