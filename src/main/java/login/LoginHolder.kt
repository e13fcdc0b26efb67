package login

/** A presenter of a form; [view] is its screen while one is attached (DispatchRunnable kind 23). */
interface LoginHolder {
    val view: Any?
}
