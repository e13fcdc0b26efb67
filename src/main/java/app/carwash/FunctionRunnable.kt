/*
 * Adapts a Kotlin function to Runnable; each kind branch calls it and discards its result.
 */
package app.carwash

internal class FunctionRunnable(private val function: () -> Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> function.invoke()
            1 -> function.invoke()
            else -> function.invoke()
        }
    }
}
