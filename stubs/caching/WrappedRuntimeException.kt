// Stands in for the maps library's runtime wrapper of a remote call's failure, under a renamed
// class that takes a kind first.
package caching

class WrappedRuntimeException(val kind: Int, cause: Throwable) : RuntimeException(cause)
