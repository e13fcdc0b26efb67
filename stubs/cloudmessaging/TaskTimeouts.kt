// Stands in for Play services' cloud-messaging RPC (obfuscated in the library) as a finished request's
// timeout clean-up reaches it: its pending requests by request id, guarded by the map itself.
package cloudmessaging

class TaskTimeouts {
    @JvmField
    val pending = HashMap<String?, Any?>()
}
