package viewtags

/**
 * The tag keys a view decorator writes on the views it is handed: [timestampTagKey] gets the time
 * they were tagged (System.nanoTime) and [clearedTagKey] is cleared; a key of -1 is left alone.
 */
class ViewTagger(@JvmField val timestampTagKey: Int, @JvmField val clearedTagKey: Int)
