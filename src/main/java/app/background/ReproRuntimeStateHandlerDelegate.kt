package app.background

/**
 * Takes the repro modes that the configurations carry, by mode name.
 */
interface ReproRuntimeStateHandlerDelegate {
    fun setModes(modesMap: Map<String, String?>)
}
