// Stands in for CameraX's MutableOptionsBundle under an obfuscated name: f() creates one, p inserts an option.
package androidx.camera.core.impl

class b0_2 private constructor(private val bundle: MutableOptionsBundle) : Config by bundle {
    fun <T> p(option: Config.Option<T>, value: T) = bundle.insertOption(option, value)

    companion object {
        @JvmStatic
        fun f(): b0_2 = b0_2(MutableOptionsBundle.create())
    }
}
