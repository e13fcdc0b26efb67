package app.loading

/** Told when a screen starts and stops loading. */
interface LoadingListener {
    fun setLoading(loading: Boolean)
}
