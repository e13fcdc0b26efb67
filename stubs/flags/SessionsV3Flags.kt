// Stands in for the SDK library's v3 sessions configurations (com.instabug.library.sessionV3.configurations.b,
// obfuscated): whether v3 sessions are on (their feature and the SDK both enabled). The v3 sessions here are the
// SDK's own (session.data.SessionManager), which run once the SDK is built and enabled.
package flags

object SessionsV3Flags {
    @JvmStatic
    fun isEnabled(): Boolean = core.InstabugState.isEnabled()
}
