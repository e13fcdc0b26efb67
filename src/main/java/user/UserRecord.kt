package user

/** A row of the local user table: the user's uuid, how many sessions they had and when they were last seen. */
class UserRecord(val uuid: String?, val sessionCount: Int, val lastSeen: Long)
