package app.login.flow

import com.torlarel.app.login.LoginSignUpActivity

// mode 0 gives the factory, mode 1 the store, any other mode the creation extras
class ViewModelProviderLambda(val target: LoginSignUpActivity, val mode: Int) : () -> Any {
    /**
     * Each instance supplies one ViewModel provider input, chosen by the mode given at
     * construction.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> target.defaultViewModelProviderFactory
            1 -> target.viewModelStore
            else -> target.defaultViewModelCreationExtras
        }
    }
}
