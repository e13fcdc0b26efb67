package activity

import app.lazyinit.LazyValue
import app.preferences.SdkPrefsProvider

/** The APM's shared defaults: [sharedValue] loads the SDK's preferences once, on first use. */
object ActivityDefaults {
    @JvmField
    val sharedValue = LazyValue(SdkPrefsProvider.instance, null)
}
