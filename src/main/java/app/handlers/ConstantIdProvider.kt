package app.handlers

import app.listeners.ReceiptActionHandler

/**
 * The item handler of a receipt list whose rows have no action: kind 12 is the car-wash
 * wash-code list, whose rows (item_wash_code_receipt) carry no tappable icon, so an item action
 * changes nothing.
 */
class ConstantIdProvider(val kind: Int) : ReceiptActionHandler {
    override fun onItemAction(item: Any?) {
    }
}
