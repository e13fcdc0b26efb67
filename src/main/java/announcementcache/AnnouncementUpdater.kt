package announcementcache

import announcements.Announcement

/**
 * The announcements' cache as they were last updated, by id (TaskRunnable kind 18 updates the one
 * just answered); AnnouncementManager reads it when it refreshes.
 */
object AnnouncementUpdater {
    private val cache = LinkedHashMap<Long, Announcement>()

    @JvmStatic
    fun update(announcement: Announcement) {
        synchronized(cache) { cache[announcement.id] = announcement }
    }

    @JvmStatic
    fun all(): List<Announcement> = synchronized(cache) { cache.values.toList() }
}
