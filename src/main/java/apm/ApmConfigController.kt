package apm

import app.lazyinit.LazyValue

/** Holds the app's context for APM's helpers, resolved when a helper first reads it. */
class ApmConfigController(@JvmField val contextValue: LazyValue)
