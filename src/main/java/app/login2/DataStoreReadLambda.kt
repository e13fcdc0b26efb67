/*
 * Suspends until the fragment's data store manager emits, then returns that first value.
 */
package app.login2

import com.torlarel.app.login.v3.RecoveryEmailFragment
import kotlinx.coroutines.flow.first

class DataStoreReadLambda(
    private val fragment: RecoveryEmailFragment
) {
    suspend fun invoke() = fragment.dataStoreManager.dataFlow.first()
}
