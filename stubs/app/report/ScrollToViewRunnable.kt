// Stands in for the bug-reporting library's delayed step of a tapped attachment on its report form
// (library-private): the form's own handling of that attachment's view, run once the keyboard is down.
package app.report

import android.view.View
import com.instabug.bug.view.reporting.b
import com.instabug.library.model.Attachment

class ScrollToViewRunnable(
    val fragment: BaseReportFragment,
    val id: Int,
    val view: View,
    val attachment: Attachment
) : Runnable {
    override fun run() {
        b::class.java
            .getDeclaredMethod("a", View::class.java, Attachment::class.java, Int::class.javaPrimitiveType)
            .also { it.isAccessible = true }
            .invoke(fragment, view, attachment, id)
    }
}
