package callbacks

/** The APM plugins' switch callback; [kind] names it. */
class SwitchCallback(val kind: Int)
