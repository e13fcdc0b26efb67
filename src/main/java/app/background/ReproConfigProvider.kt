package app.background

/**
 * The repro settings that the repro jobs watch: whether screenshots still have listeners and
 * whether steps capture is active.
 */
interface ReproConfigProvider {
    val listeners: Boolean
    val active: Boolean
}
