package app.experimentcache

/** The experiments last read from experiments_table; null until the first read. */
object ExperimentCache {
    @Volatile
    private var experiments: List<String>? = null

    @JvmStatic
    fun getExperiments(): List<String>? = experiments

    @JvmStatic
    fun setExperiments(list: List<String>) {
        experiments = list
    }
}
