// Stands in for the SDK library's v3 sessions configurations (com.instabug.library.sessionV3.configurations.b,
// obfuscated): whether v3 sessions are on (their feature and the SDK both enabled).
package flags

object SessionsV3Flags {
    @JvmStatic
    fun isEnabled(): Boolean = com.instabug.library.sessionV3.di.a.r().d()
}
