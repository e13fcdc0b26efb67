// The SDK library's keyboard helper under a renamed name: hides the soft keyboard of an activity.
package keyboard

import android.app.Activity
import com.instabug.library.util.KeyboardUtils

object KeyboardHelper {
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        KeyboardUtils.hide(activity)
    }
}
