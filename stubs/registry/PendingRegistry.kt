// Stands in for Play services' tracker of the task sources an API call still waits on, an obfuscated
// class the code names under a renamed package: each pending source is removed under the lock once its
// task completes.
package registry

import java.util.Collections
import java.util.WeakHashMap
import tasks.TaskSource

class PendingRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pending: MutableMap<TaskSource, Boolean> = Collections.synchronizedMap(WeakHashMap())
}
