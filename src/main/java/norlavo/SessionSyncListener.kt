/*
 * Holds the executor and configurations used for session sync.
 */
package norlavo

import configurations.Configurations
import java.util.concurrent.ThreadPoolExecutor

internal class SessionSyncListener(
    val executor: ThreadPoolExecutor,
    val configurations: Configurations
)
