package app.anr

import app.anr.cache.AnrStorage

/** The ANR reports' repository, over their storage. */
class ActivityScreen(@JvmField val storage: AnrStorage)
