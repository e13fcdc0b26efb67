package app.terminations

object TerminationsServiceLocator {
    val terminationFlags: TerminationFlags by lazy { TerminationFlags() }
}
