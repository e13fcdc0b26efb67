// Stands in for CameraX's CaptureConfig.Builder, whose surfaces the code reaches directly.
package capturebuilder

import androidx.camera.core.impl.Config
import androidx.camera.core.impl.H_2
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.OptionsBundle

class CaptureConfigBuilder {
    var templateType = -1
    val surfaces = HashSet<N_2>()
    private val options: MutableOptionsBundle = MutableOptionsBundle.create()

    /** Later options replace earlier ones of the same id. */
    fun addImplementationOptions(config: Config) {
        for (option in config.listOptions()) {
            @Suppress("UNCHECKED_CAST")
            options.insertOption(option as Config.Option<Any?>, config.getOptionPriority(option), config.retrieveOption(option))
        }
    }

    fun build(): H_2 = H_2(ArrayList(surfaces), OptionsBundle.from(options), templateType)
}
