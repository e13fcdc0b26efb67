package app.cache

/** A disk cache's pending write; done once the write's callback has run (carwash2.ActionHandler's last kind). */
class DiskCache {
    @Volatile
    var done: Boolean = false
}
