package app.haptics

import android.os.VibrationEffect

/** The haptic of an item added to the basket: a 200 ms one-shot at the device's default strength. */
object VibrationEffects {
    @JvmStatic
    fun create(): VibrationEffect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
}
