// Stands in for the platform's one-shot vibration effect as R8 outlined the API 26 call into its
// own class (VibrationEffect.createOneShot: 200 ms at the default amplitude, as the code's older
// path vibrates for 200 ms).
package haptics

import android.os.VibrationEffect
import androidx.annotation.RequiresApi

object VibrationEffects {
    @RequiresApi(26)
    fun oneShot(): VibrationEffect = VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE)
}
