// Stands in for the crash reporting library's native crash component (not served here).
package crashlytics

interface NativeComponent {
    /** Whether a native crash was recorded for the session [sessionId]. */
    fun hasCrashDataForSession(sessionId: String): Boolean
}
