// Stands in for the bug library's report builder (library-private) as an invocation starts a report: a report is opened
// for the app (when none is) with the invocation's screenshot, if any, as its main screenshot; finishing asks the
// reporting screens to show its attachments.
package bugreport

import android.content.Intent
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core3.ActivityProvider
import com.instabug.bug.m_2
import com.instabug.library.model.Attachment

object ReportBuilder {
    @JvmStatic
    fun start(screenshot: Uri?) {
        val context = ActivityProvider.getApplicationContext() ?: return
        m_2.e().f(context)
        if (screenshot != null) m_2.e().a?.a(screenshot, Attachment.Type.MAIN_SCREENSHOT, false)
    }

    @JvmStatic
    fun finish() {
        val context = ActivityProvider.getApplicationContext() ?: return
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("refresh.attachments"))
    }
}
