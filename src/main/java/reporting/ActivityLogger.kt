package reporting

import app.filecache.CacheStore

/**
 * A crash uploader's hold on the crash cache whose cached sessions it sends; a rate-limited send
 * drops its session from [cache].
 */
class ActivityLogger(@JvmField val cache: CacheStore)
