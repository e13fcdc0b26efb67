package app.core3

/** Holds the SDK's current [ProductState], which enable checks compare against. */
class LoginViewModel private constructor() {
    @JvmField
    @Volatile
    var state: Any? = ProductState.NOT_BUILT

    companion object {
        private val instance = LoginViewModel()

        @JvmStatic
        fun getInstance(): LoginViewModel = instance
    }
}
