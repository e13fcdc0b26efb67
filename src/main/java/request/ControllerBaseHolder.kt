package request

/** A request handed to a processing node, carrying what is to be processed. */
class ControllerBaseHolder(@JvmField val payload: Any?)
