package uitraces

/** Whether a kind of UI trace is collected now (the feature on and allowed for this build). */
fun interface UiTraceFeatureChecker {
    fun isEnabled(): Boolean
}
