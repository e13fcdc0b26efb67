package processing

import request.ControllerBaseHolder

/** Processes one request of a processing node. */
fun interface RequestHandler {
    fun process(request: ControllerBaseHolder)
}
