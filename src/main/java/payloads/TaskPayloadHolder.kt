package payloads

/** Holds a task's payload, whose image (when it has one) DispatchRunnable kind 19 loads. */
interface TaskPayloadHolder {
    fun payload(): Payload?

    interface Payload {
        val imageUrl: String?
    }
}
