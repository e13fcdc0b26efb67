package app.configurations

/** The experiments settings of the SDK account: whether sessions record experiments, and how many at most. */
object ActionDispatcher {
    @Volatile
    @JvmField
    var isExperimentsEnabled = true

    @Volatile
    @JvmField
    var experimentsLimit = 200
}
