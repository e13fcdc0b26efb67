/*
 * Suspending predicate over a count that yields true only when the count is above zero, so 0 gives
 * false and 3 gives true. invoke casts the first argument to a Number and creates a fresh instance
 * holding its Int value. It then runs that instance at once and returns the Boolean directly,
 * without suspending. A non-number argument throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CountingLambda(
    arity: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    var value: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CountingLambda(2, completion as Continuation<Any?>)
        lambda.value = (value as Number).toInt()
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val count = (p1 as Number).toInt()
        return (create(count, p2 as Continuation<*>) as CountingLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        return value > 0
    }
}
