package handlers

import apm.logging.ApmLogger

/** One handler of a chain; what it cannot handle goes to [next]. [kind] names the handler. */
class ChainedHandler(val logger: ApmLogger?, val kind: Int) {
    constructor(kind: Int) : this(null, kind)

    var next: ChainedHandler? = null
}
