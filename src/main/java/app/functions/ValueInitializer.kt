package app.functions

/**
 * One initializer of a lazily made value, chosen by kind, for the owner that holds the lazy value.
 * Kind 6 makes the owner's map, insertion-ordered and empty until its users fill it.
 */
class ValueInitializer(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            6 -> LinkedHashMap<Any?, Any?>()
            else -> throw IllegalStateException("Unknown initializer kind $kind")
        }
    }
}
