package processing

/** A processing node: its requests go to [handler] while it is active. */
class TaskHolder(@JvmField val handler: RequestHandler) {
    @Volatile
    @JvmField
    var isActive = true
}
