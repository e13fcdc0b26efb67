package completion

/** Told that the view hierarchy zip step has finished, whether or not a zip was made. */
fun interface ZipCompletion {
    fun invoke()
}
