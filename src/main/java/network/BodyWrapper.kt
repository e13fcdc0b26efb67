package network

import okio.BufferedSource

/** A response body read from [source]. */
class BodyWrapper(val source: BufferedSource)
