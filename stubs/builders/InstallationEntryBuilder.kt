// Stands in for the builder of Firebase installations' persisted entry (see installations/InstallationEntry.kt).
package builders

import installations.InstallationEntry
import installations.RegistrationStatus

/**
 * Holds an installation entry's fields, with status defaulting to attempt-migration; build() makes
 * the entry from them.
 */
class InstallationEntryBuilder {
    var fid: String? = null
    var authToken: String? = null
    var refreshToken: String? = null
    var tokenCreatedAt = 0L
    var expiresIn = 0L
    var fisError: String? = null
    private var status = RegistrationStatus.ATTEMPT_MIGRATION

    fun setStatus(status: RegistrationStatus) {
        this.status = status
    }

    fun build() = InstallationEntry(fid, status, authToken, refreshToken, tokenCreatedAt, expiresIn, fisError)
}
