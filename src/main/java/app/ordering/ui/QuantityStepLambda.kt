/*
 * Gives step actions for a quantity stepper. Each instance reports the captured value moved by
 * one, down for kind 0 and up for every other kind.
 */
package app.ordering.ui

/* Decrements (kind 0) or increments the quantity by one. */
 class QuantityStepLambda(
    private val onQuantityChange: (Int) -> Unit,
    private val value: Int,
    private val kind: Int,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Example: a captured value of 3 reports 2 here and 4 in the other branch. The
                // result is passed on without any bounds check.
                onQuantityChange(value - 1)
            }
            else -> {
                onQuantityChange(value + 1)
            }
        }
    }
}
