package app.injection

/** Hands out its DI component: the application its graph, an injecting activity its own. */
interface ComponentSource {
    fun generatedComponent(): Any
}
