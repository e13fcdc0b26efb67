package options

/** An option callback of the APM's dispatchers; [kind] names it. */
class OptionCallback(val kind: Int)
