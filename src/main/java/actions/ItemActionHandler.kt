package actions

/** The handler that a HandlerFactory makes, a new one each time; nothing in the tree calls its members. */
class ItemActionHandler
