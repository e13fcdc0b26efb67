package app.settings

import app.preferences.PreferenceDelegates

/**
 * Persists whether manual user steps are enabled.
 */
class ManualStepsSettings : AnimationVisibility {
    /**
     * Reads false until a value has been stored under this key.
     */
    override var enabled: Any? by PreferenceDelegates.preferenceOf(false, "key_manual_user_steps_enabled")
}
