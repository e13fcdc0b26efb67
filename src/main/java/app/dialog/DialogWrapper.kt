/*
 * Holds a dialog built lazily from the activity, plus a background color taken from the argument
 * or from the theme. Showing and dismissing check isShowing first, so repeated calls do nothing,
 * and showing refreshes FeatureFlags both before and after.
 */
package app.dialog

import android.graphics.Color
import androidx.appcompat.app.AlertDialog as ThemedDialog
import androidx.fragment.app.FragmentActivity as O_2
import com.instabug.library.InstabugColorTheme as ActivityLifecycleState
import app.flags.FeatureFlags
import app.lambdas.IndexedLambda
import theme.KPropertyFactory

class DialogWrapper(
    activity: O_2,
    backGroundColor: Int?,
    val style: Int,
    val title: String
) {

    /**
     * Nothing builds the dialog until a method reads it, and each method casts the value to
     * AlertDialog.
     */
    val dialog: Lazy<Any?> = lazy(IndexedLambda(3, this, activity))

    // Without an explicit color, light gray is used on the dark theme and black otherwise
    val backgroundColor: Int =
        backGroundColor ?: if (KPropertyFactory.getInstance().colorTheme === ActivityLifecycleState.InstabugColorThemeDark) Color.LTGRAY else Color.BLACK

    fun showDialog() {
        FeatureFlags.refresh()
        (dialog.value as ThemedDialog).let { if (!isDialogShowing()) it.show() }
        FeatureFlags.refresh()
    }

    fun dismissDialog() {
        (dialog.value as ThemedDialog).let { if (isDialogShowing()) it.dismiss() }
    }

    fun isDialogShowing(): Boolean = (dialog.value as ThemedDialog).isShowing
}
