package app.compose

/** The compose trace settings as the APM's core registers them; [kind] names the registration. */
class ComposeTraceWrapper(val config: ComposeTraceConfig, val kind: Int)
