package app.loader

/** A loader updated as it stops: [stopped] is set before [update] runs. */
interface LoaderTask {
    var stopped: Boolean

    fun update()
}
