package app.feedback

import android.os.VibrationAttributes

/** Vibration attributes for the alarm usage, as the older path's AudioAttributes give (API 33 and up). */
object VibrationAttributesFactory {
    @JvmStatic
    fun create(): VibrationAttributes = VibrationAttributes.createForUsage(VibrationAttributes.USAGE_ALARM)
}
