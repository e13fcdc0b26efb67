package announcementmanager

import announcementcache.AnnouncementUpdater
import announcements.Announcement

/** The announcements known to the SDK, read again from the cache on refresh (TaskRunnable kind 18). */
class AnnouncementManager private constructor() {
    @Volatile
    var announcements: List<Announcement> = emptyList()
        private set

    fun refresh() {
        announcements = AnnouncementUpdater.all()
    }

    companion object {
        private val instance = AnnouncementManager()

        @JvmStatic
        fun getInstance(): AnnouncementManager = instance
    }
}
