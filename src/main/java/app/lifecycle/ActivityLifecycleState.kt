package app.lifecycle

/** An activity's frame times while it is in front: all frames, and those slower than the threshold. */
class ActivityLifecycleState {
    @JvmField
    var totalTime = 0L

    @JvmField
    var slowTime = 0L
}
