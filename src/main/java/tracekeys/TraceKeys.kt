package tracekeys

/** The names of the SDK's own traces, by the feature flag that records them. */
object TraceKeys {
    /** The launch phases (record_sdk_launch_trace): content providers' inits and the builder's parts. */
    @JvmField
    val launchTraceKeys = arrayOf("core-cp-init", "cr-cp-init", "apm-cp-init", "builder-main", "builder-bg")

    /** The features' traces (record_sdk_feature_trace): the tree records none, only the launch phases. */
    @JvmField
    val featureTraceKeys = emptyArray<String>()
}
