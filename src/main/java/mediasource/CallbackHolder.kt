package mediasource

/** The object a scheduled task acts on. */
internal class CallbackHolder(val target: Any?)
