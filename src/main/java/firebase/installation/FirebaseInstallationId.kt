/*
 * Holds an installation id and its auth token as an immutable pair, with equality, hash and string
 * form derived from both fields, either of which may be null.
 */
package firebase.installation

class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true

        if (other !is FirebaseInstallationId) return false

        if (fid != other.fid) return false

        if (authToken != other.authToken) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = fid?.hashCode() ?: 0

        result = 31 * result + (authToken?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
