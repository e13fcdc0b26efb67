package app.apm

import app.session.CloserMap

/** A controller whose closers are released as it is cleared; null while it has none. */
interface ApmConfigController {
    val closers: CloserMap?
}
