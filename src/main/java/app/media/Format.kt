package app.media

/** A media format; the higher its priority, the sooner it is tried. */
interface Format {
    val priority: Int
}
