package app.storage

import app.session.CloserMap

/** A database whose closers are released as it closes; null while it has none. */
interface Database {
    val closers: CloserMap?
}
