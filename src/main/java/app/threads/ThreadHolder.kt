package app.threads

/** Hands its pending work to the thread that it holds. */
interface ThreadHolder {
    fun dispatch()
}
