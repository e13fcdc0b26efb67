package app.core2

/** The kinds of route a tap can lead to, as the backend names them in "route_type". */
enum class ActionType(val routeType: String) {
    VIEW("view"), PAGE("page"), MODAL("modal"), WEBSITE("website"), PAYMENT("payment"), SCANNER("scanner");

    companion object {
        /** Each kind under its route type. */
        @JvmField
        val map: Map<String, ActionType> = entries.associateBy { it.routeType }
    }
}
