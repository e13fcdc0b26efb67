package app.injection

import dagger.hilt.internal.GeneratedComponentManager

/** Hands out its DI component: the application its graph, an injecting activity its own. */
interface ComponentSource : GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any
}
