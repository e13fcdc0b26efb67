package app.attributes

/** A value on its way through the SDK's filters: [filtersVisited] holds it as filtered so far. */
class ClickHandler private constructor(var filtersVisited: Any?) {
    companion object {
        @JvmStatic
        fun from(value: Any?) = ClickHandler(value)
    }
}
