/*
 * Starts pulling a source stream into a shared collector according to a StartPolicy, as a
 * coroutine body that receives a Scope. Eager policy collects at once. Lazy policy passes the
 * subscription count and a CountingLambda predicate to ConfigRepository.first before collecting.
 * Any other policy turns the subscription count into a stream of commands, each of which drives a
 * StateLambdaD. label records the suspension point a resumption returns to: 1 for the eager
 * collect, 2 for the lazy wait, 3 for the lazy collect and 4 for the command pipeline.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import app.actions.ActionLambda
import app.adapters.FlowAdapter
import app.channels.Overflow
import app.jobs.Scope
import app.streams.CountedStream
import app.streams.NoOpCollector
import app.streams.TransformedStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateLambdaE(
    val mode: StartPolicy,
    val source: Stream,
    collector: SharedStream,
    val value: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    val collector: CountedStream = collector as CountedStream

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The Scope passed as value is not stored; the new instance only copies this one's
        // constructor arguments.
        return StateLambdaE(mode, source, collector as SharedStream, this.value, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Scope, p2 as Continuation<*>) as StateLambdaE).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()

                // Eager start: collect the source right away
                if (mode === StartPolicies.EAGER) {
                    label = 1
                    if (source.collect(collector as Collector, this) === suspended) {
                        return suspended
                    }
                    return Unit
                }

                // Any other policy: follow the commands derived from the subscriber count
                if (mode !== StartPolicies.LAZY) {
                    val count = collector.subscriptionCount()
                    val commandLambda = StartCommandLambda(mode, null)
                    // StartCommandLambda maps each subscription count to a command for this
                    // policy. CommandStepLambda is then applied through the FlowAdapter, and the
                    // result is wrapped by ConfigRepository.dedupe twice.
                    val commands = TransformedStream(commandLambda, count, EmptyCoroutineContext, -2, Overflow.SUSPEND)
                    val step = CommandStepLambda(2, null)
                    val distinct = ConfigRepository.dedupe(ConfigRepository.dedupe(FlowAdapter(21, commands, step, false)))
                    val action = StateLambdaD(source, collector as SharedStream, value, null)
                    label = 4
                    // The StateLambdaD is handed to ActionLambda to run per command. The combined
                    // stream goes through ConfigRepository.withBuffer with 0 and is drained into
                    // NoOpCollector, so only the commands' side effects matter, not any collected
                    // values.
                    val latest = ActionLambda(action, null)
                    val outcome = ConfigRepository.withBuffer(
                        TransformedStream(latest, distinct, EmptyCoroutineContext, -2, Overflow.SUSPEND),
                        0
                    ).collect(NoOpCollector, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                    return Unit
                }

                // Lazy start: wait for the first subscriber, then collect
                val count = collector.subscriptionCount()
                val predicate = CountingLambda(2, null)
                label = 2
                // For example, a count going 0 then 1 makes the predicate give false then true. If
                // first returns without suspending, control falls through to the collect below.
                if (ConfigRepository.first(count, predicate, this) === suspended) {
                    return suspended
                }
            }

            // Each of these labels resumes after a stream finished. A failed result is rethrown,
            // otherwise the body completes.
            1, 3, 4 -> {
                result.getOrThrow()
                return Unit
            }

            // The label resumes after the lazy wait and leaves the when, so that the source
            // collect below starts.
            2 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Only the lazy path reaches this point, either directly or after resuming at label 2.
        label = 3
        if (source.collect(collector as Collector, this) === suspended) {
            return suspended
        }
        return Unit
    }
}
