package coreutils

/** The SDK core's code-push version state ("IBG-CPV-NOT-SET" until the app sets a version). */
object CoreConfig {
    @JvmField
    var cpvState: String? = null
}
