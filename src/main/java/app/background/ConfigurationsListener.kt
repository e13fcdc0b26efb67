package app.background

/**
 * Takes the SDK modes, keyed by mode index, for the features that have one.
 */
interface ConfigurationsListener {
    fun applyModes(modesMap: MutableMap<Int?, Any?>) {}
}
