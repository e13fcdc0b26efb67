package app.background

/**
 * The repro settings that the repro jobs watch: whether screenshots still have listeners and
 * whether steps capture is active.
 */
interface ReproConfigProvider {
    val listeners: Boolean
    val active: Boolean

    /** The provider's key among a repro job's listeners: one per kind of provider. */
    fun id(): Any = javaClass
}
