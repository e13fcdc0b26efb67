package app.listeners

/** Acts on a tapped row's item (a receipt, a sub-header, a stats row). */
interface ReceiptActionHandler {
    fun onItemAction(item: Any?)
}
