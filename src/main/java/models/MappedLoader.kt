package models

/** Loads a model through converter. */
class MappedLoader(@JvmField val converter: ModelConverter?, @JvmField val kind: Int) : SourceLoader
