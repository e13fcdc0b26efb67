package login

import app.binding.LoginSignUpBinding
import app.login.flow.loginFlow
import com.torlarel.app.login.LoginSignUpActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The login screen's state as it changes (CallbackDispatcher kind 11): the login flow runs with it,
 * its second part the phone that the login event names.
 */
class LoginStateJob(
    private val activity: LoginSignUpActivity,
    private val binding: LoginSignUpBinding,
    private val state: Pair<*, *>,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        loginFlow(activity, binding, state as Pair<*, String?>)
    }
}
