package norlavo

/**
 * A data class instance representing the counterpart of a record that exists int the database
 *
 * @param uuid The session UUID
 * @param status The db status of the session, such as RUNNING, READY_FOR_SYNC or OFFLINE
 * */
data class SessionMetadata(
    @JvmField val uuid: String,
    val startTime: Long,
    val partialId: Int,
    @JvmField var status: String,
) {
    override fun toString(): String {
        // partialId is printed as unsigned, so -1 appears as 4294967295.
        return """SRSessionMetadata(uuid=$uuid, startTime=$startTime, partialId=${partialId.toUInt()}, status=$status)"""
    }
}
