// Stands in for Firebase installations' persisted entry and its registration status (the library is
// not on the class path): the installation id, its status, the auth and refresh tokens, when the
// token was created and how long it lasts (seconds), and the last error.
package installations

class InstallationEntry(
    val fid: String?,
    val status: RegistrationStatus,
    val authToken: String?,
    val refreshToken: String?,
    val tokenCreatedAt: Long,
    val expiresIn: Long,
    val fisError: String?,
)

/** Stored as its ordinal, so the order is the library's. */
enum class RegistrationStatus { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }
