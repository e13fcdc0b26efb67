package app.login

/** The login host, as its screens see it: it leaves the login for the main screen. */
interface LoginSignUpHandler {
    fun navigateToMain()
}
