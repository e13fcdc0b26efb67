/*
 * Keeps a synchronized, process-wide set that holds its members weakly, so they drop out once
 * unreferenced elsewhere.
 */
package app.registry

import java.util.Collections
import java.util.WeakHashMap

abstract class ObserverRegistry private constructor() {
    companion object {
        @JvmField
        val registry: MutableSet<Any> =
            Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

        private val webView by lazy(ProviderLambda.INSTANCE)
    }
}
