// Stands in for CameraX's OptionsBundle under an obfuscated name: c(config) is OptionsBundle.from.
package androidx.camera.core.impl

class f0_2 private constructor(bundle: OptionsBundle) : Config by bundle {
    companion object {
        @JvmStatic
        fun c(config: Config): f0_2 = f0_2(OptionsBundle.from(config))
    }
}
