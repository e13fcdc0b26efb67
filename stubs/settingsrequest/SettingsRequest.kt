// Stands in for the crash reporting library's settings request (not served here): the app and
// install it asks settings for.
package settingsrequest

class SettingsRequest(
    val appId: String,
    val instanceId: String,
    val displayVersion: String,
    val buildVersion: String,
    val source: Int
)
