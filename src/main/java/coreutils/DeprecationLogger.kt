package coreutils

/** Logs notices of deprecated SDK calls; one instance, made when a pending call is first checked. */
class DeprecationLogger {
    companion object {
        @JvmField
        var instance: DeprecationLogger? = null
    }
}
