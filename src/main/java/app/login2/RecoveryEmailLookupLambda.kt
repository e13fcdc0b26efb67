/*
 * Suspending wrapper that passes the given country map to the fragment's lookupRecoveryEmail.
 */
package app.login2

import com.torlarel.app.login.v3.RecoveryEmailFragment

class RecoveryEmailLookupLambda(
    private val fragment: RecoveryEmailFragment,
    private val countryMap: HashMap<String, String?>
) {
    suspend fun invoke() {
        fragment.lookupRecoveryEmail(countryMap)
    }
}
