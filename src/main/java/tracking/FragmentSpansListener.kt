package tracking

import app.util2.CoreSettings
import sessions.SessionRepository

/**
 * The APM's listener of the app's fragments' lifecycle events, with the settings and the APM
 * sessions' repository its fragment spans are recorded with. One is shared by the fragment event
 * dispatchers (apm.locator.ServiceLocator.createEventDispatcher).
 */
class FragmentSpansListener(
    @JvmField val settings: CoreSettings?,
    @JvmField val sessionRepository: SessionRepository?,
) : FragmentEventListener()
