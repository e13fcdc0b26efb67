// Stands in for the SDK library's private lambda bodies that its plugins post to run later (the
// feature-request plugin's pending votes' submit, the APM plugin's stop of its running metrics, the
// survey plugin's pending announcements' submit), reached by name through reflection as the library
// keeps them private.
package pluginlambdas

object PluginLambdas {
    @JvmStatic
    fun run(owner: Class<*>, name: String) {
        val method = owner.getDeclaredMethod(name)
        method.isAccessible = true
        method.invoke(null)
    }
}
