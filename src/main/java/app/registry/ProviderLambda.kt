/*
 * Wraps ServiceLocator.createWebViewExecutor as a no-argument function; INSTANCE is the shared
 * lazy initializer used by ObserverRegistry.
 */
package app.registry

import apm.locator.ServiceLocator
import kotlin.jvm.internal.Lambda

class ProviderLambda(arity: Int) : Lambda<Any?>(arity), () -> Any? {
    override fun invoke(): Any? {
        return ServiceLocator.createWebViewExecutor()
    }

    companion object {
        @JvmField
        val INSTANCE: ProviderLambda = ProviderLambda(0)
    }
}
