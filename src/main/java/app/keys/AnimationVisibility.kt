package app.keys

/** A kind of SDK diagnostic event: its name in event keys, and whether it applies now. */
interface AnimationVisibility {
    fun getKeyName(): String

    fun getValueProvider(): Function0<*>
}
