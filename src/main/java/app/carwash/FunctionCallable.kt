/*
 * Adapts a Kotlin function to Callable; both kind branches return the function's result.
 */
package app.carwash

import java.util.concurrent.Callable

internal class FunctionCallable<T>(private val function: () -> T, private val kind: Int) : Callable<T> {
    override fun call(): T? {
        when (kind) {
            0 -> return function.invoke()
            else -> return function.invoke()
        }
    }
}
