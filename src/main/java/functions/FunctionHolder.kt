package functions

/** The default of a key that has no value set: on, as a feature is until the SDK's features say otherwise. */
object FunctionHolder {
    @JvmField
    val defaultFunction: () -> Any = { true }
}
