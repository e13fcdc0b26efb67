/*
 * Gives one shared ExitInfoFlags, created lazily when exitInfoFlags is first read.
 */
package app.exitinfo

object ExitInfoFlagsHolder {
    val flags: Lazy<ExitInfoFlags> = lazy { ExitInfoFlags() }
    val exitInfoFlags: ExitInfoFlags by flags
}
