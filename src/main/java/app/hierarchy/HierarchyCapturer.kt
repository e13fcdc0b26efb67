package app.hierarchy

/** One capture of an activity's view hierarchy, node by node; once cancelled, no further node is captured. */
class HierarchyCapturer {
    @Volatile
    var isCancelled = false
}
