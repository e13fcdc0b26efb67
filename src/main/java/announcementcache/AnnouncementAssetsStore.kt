package announcementcache

/**
 * The store of the announcements' assets rows (announcement_assets_table); writes to the table
 * take this class's lock, so a clear never interleaves with them.
 */
object AnnouncementAssetsStore
