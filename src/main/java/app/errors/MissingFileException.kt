package app.errors

import java.io.IOException

/** A file that a store operation needs is absent. */
class MissingFileException(message: String) : IOException(message)
