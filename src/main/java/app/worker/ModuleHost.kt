package app.worker

/** Two parts handed on together to a task or callback. */
open class ModuleHost(@JvmField val first: Any?, @JvmField val second: Any?)
