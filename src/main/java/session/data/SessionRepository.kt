package session.data

import java.util.concurrent.ExecutorService
import session.config.SessionConfigs
import session.config.SessionSettings

/** The session settings and client columns, with the executor that session work runs on. */
class SessionRepository(
    @JvmField val configs: SessionConfigs,
    @JvmField val settings: SessionSettings,
    @JvmField val executor: ExecutorService
)
