package cards

/** Binds a card's loaded image; [holder] is the task that carries the card's view holder. */
class CardBinder(@JvmField val holder: Any?)
