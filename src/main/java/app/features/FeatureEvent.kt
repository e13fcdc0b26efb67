package app.features

/**
 * An SDK event that the feature listeners receive, known by its type name.
 */
open class FeatureEvent(val type: String) {
    override fun toString(): String = type
}
