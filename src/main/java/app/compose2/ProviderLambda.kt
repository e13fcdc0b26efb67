/*
 * Reads backStackEntry.value and, by receiver, wraps it in g0.f_2 (0), invokes it as a producer of
 * h0.x_2 (1), or returns it as Boolean (2) or r0.h_2 (otherwise).
 */
package app.compose2

class ProviderLambda(val backStackEntry: w0.a0_2, val receiver: Int) : Function0<Any?> {

    override fun invoke(): Any? {

        return if (receiver == 0)
            g0.f_2(backStackEntry.value as Function1<*, *>) else if (receiver == 1)
            (backStackEntry.value as Function0<*>).invoke() as h0.x_2 else if (receiver == 2)
            backStackEntry.value as Boolean else
            backStackEntry.value as r0.h_2
    }

}
