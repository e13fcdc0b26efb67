package models

/** Makes the loader of a model type, from the registry of loaders. */
interface LoginRepository {
    fun createSource(registry: LoaderRegistry?): SourceLoader?
}
