package app.exitinfo

object ExitInfoFlagsHolder {
    val exitInfoFlags: ExitInfoFlags by lazy { ExitInfoFlags() }
}
