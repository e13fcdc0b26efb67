/*
 * Holds an event key with its count; toString labels it SDKEvent.
 */
package sdkevent

data class SdkEvent(@JvmField val key: String, @JvmField val count: Int) {
    override fun toString(): String {
        return "SDKEvent(key=$key, count=$count)"
    }
}
