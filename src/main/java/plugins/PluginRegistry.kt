package plugins

import activity.ActivityCallback
import callbacks.SwitchCallback
import factories.FactoryCallback

/** The APM plugins' parts: their two factories, the app's services and the callbacks. */
class PluginRegistry {
    var primaryFactory: FactoryCallback? = null
    var secondaryFactory: FactoryCallback? = null
    var appServices: Any? = null
    var callback: SwitchCallback? = null
    var activityCallback: ActivityCallback? = null
}
