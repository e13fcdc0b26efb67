package announcementscheduler

import android.content.Intent
import announcements.Announcement
import app.core3.ActivityProvider
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity

/**
 * Shows an announcement once its delay has passed (TaskRunnable kind 10): it is kept as the one
 * showing and the announcement screen opens over the current activity (none: it is not shown).
 */
object AnnouncementScheduler {
    @Volatile
    var showing: Announcement? = null
        private set

    @JvmStatic
    fun showAnnouncement(announcement: Announcement) {
        val activity = ActivityProvider.getCurrentActivity() ?: return
        showing = announcement
        activity.startActivity(Intent(activity, AnnouncementActivity::class.java))
    }
}
