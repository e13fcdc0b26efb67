// Stands in for the crash reporting library's settings fetch task (not served here): the
// controller that fetches.
package settingstask

import settingscontroller.SettingsController

class SettingsFetchTask(val owner: SettingsController)
