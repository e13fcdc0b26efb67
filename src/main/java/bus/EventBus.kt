package bus

import app.tasks2.ControllerBase

/** Subscribers keyed in a ConcurrentHashMap (kind 9), each with the Subscription that removes it. */
class EventBus(kind: Int) : ControllerBase(kind)
