// Stands in for the crash reporting library's settings controller (not served here): the request
// it sends and the client that sends it.
package settingscontroller

import settingsnetwork.SettingsClient
import settingsrequest.SettingsRequest

class SettingsController(val request: SettingsRequest, val client: SettingsClient)
