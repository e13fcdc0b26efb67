/*
 * Carries out one Command against a shared stream on each invocation. Ordinal 0 pipes the source
 * into the collector. Ordinal 2 clears the cache or re-emits the initial value. invoke builds a
 * fresh instance through create, with the command as value, and starts it. label lets a suspended
 * collect resume into the branch that only rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import app.streams.CountedStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateLambdaD(
    val source: Stream,
    collector: SharedStream,
    val initialValue: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    var value: Any? = null
    /**
     * The constructor's SharedStream is kept as a CountedStream and cast back for each call. A
     * stream that is not both types therefore throws ClassCastException when the instance is
     * built.
     */
    val collector: CountedStream = collector as CountedStream

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = StateLambdaD(source, collector as SharedStream, initialValue, completion as Continuation<Any?>)
        lambda.value = value
        return lambda
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Command, p2 as Continuation<*>) as StateLambdaD).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val command = value as Command
                // 0 collects the source, 1 does nothing, 2 resets the cache or re-emits the initial value
                when (command.ordinal) {
                    0 -> {
                        // The label is set before collecting, so that resuming after a suspension
                        // enters branch 1 instead of running the command again.
                        label = 1
                        if (source.collect(collector as Collector, this) === suspended) {
                            return suspended
                        }
                    }

                    1 -> Unit

                    2 -> {
                        // EMPTY marks the absence of an initial value: with it the cache is
                        // cleared, while a value such as 5 is offered again through tryEmit.
                        if (initialValue === ConfigRepository.EMPTY) {
                            (collector as SharedStream).resetCache()
                        } else {
                            (collector as SharedStream).tryEmit(initialValue)
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Command 1, command 2 and a collect that completed, directly or after resuming, all
        // finish here with Unit.
        return Unit
    }
}
