// Stands in for the SDK library's invocation settings holder (library-private): its one instance, whose settings
// stay the library's own.
package invocation

class InvocationSettings private constructor() {
    companion object {
        private val shared by lazy { InvocationSettings() }

        @JvmStatic
        fun getInstance(): InvocationSettings = shared
    }
}
