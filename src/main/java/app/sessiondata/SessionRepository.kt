package app.sessiondata

import app.database.Database
import app.sessionconfig.FeatureFlagsHandler
import session.core.SessionCore

/** A session's feature flags and the SDK database they are written to. */
class SessionRepository(@JvmField val featureFlagsHandler: FeatureFlagsHandler, private val core: SessionCore) {
    val database: Database
        get() = core.database
}
