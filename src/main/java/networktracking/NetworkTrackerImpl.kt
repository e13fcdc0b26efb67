package networktracking

import app.apm.ApmConfigProvider
import app.core3.ActivityProvider
import remote.RemoteConfig

/** The network tracker over the APM's configuration, limits and preferences. */
class NetworkTrackerImpl(
    val config: ApmConfigProvider,
    val remoteConfig: RemoteConfig,
    val preferences: ActivityProvider,
) : NetworkTracker
