package bug

/** A user attribute set by the app: its key and value, the user it belongs to, whether that user is anonymous, its type. */
class UserAction(
    @JvmField val key: String,
    @JvmField val value: String,
    @JvmField val uuid: String?,
    @JvmField val isAnonymous: Boolean,
    @JvmField val type: Int,
)
