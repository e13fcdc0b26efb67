package app.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object ConfigRepository {
    /**
     * Suspends until [flow] gives its first value (a stored setting, for a data store's flow) and
     * returns it untyped; callers cast.
     */
    @JvmStatic
    suspend fun firstValue(flow: Flow<*>): Any? = flow.first()
}
