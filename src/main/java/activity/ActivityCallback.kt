package activity

/** The APM plugins' activity callback; [kind] names it. */
class ActivityCallback(val kind: Int)
