package dependencies

/** The APM's shared parts: its network dispatcher, the non-fatal task and the flow metrics. */
class ApmDependencies {
    var networkDispatcher: Any? = null
    var nonFatalTask: Any? = null
    var flowMetrics: Any? = null
}
