package common

import nonfatalmodel.NonFatalEvent

/** Whether a non-fatal's exception type is one of the types the settings ignore. */
object IgnoreMatcher {
    @JvmStatic
    fun isIgnored(nonFatal: NonFatalEvent, ignoredExceptions: Set<*>): Boolean =
        nonFatal.exceptionType != null && ignoredExceptions.contains(nonFatal.exceptionType)
}
