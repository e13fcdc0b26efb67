package announcementui

import android.app.Activity

/** Closes the announcement screen once its announcement is answered and stored (TaskRunnable kind 18). */
class AnnouncementUiRunnable(private val activity: Activity) : Runnable {
    override fun run() = activity.finish()
}
