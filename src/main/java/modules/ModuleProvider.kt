package modules

/** Provides one of the SDK's modules, named by [kind]. */
class ModuleProvider(val kind: Int)
