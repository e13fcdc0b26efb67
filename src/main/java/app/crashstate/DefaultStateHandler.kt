package app.crashstate

import android.content.Context

/** Keeps the app's crash state between runs (0: the app is running without a crash). */
class DefaultStateHandler {
    fun handle(context: Context?, state: Int) {
        context?.getSharedPreferences("ibg_crash_state", Context.MODE_PRIVATE)?.edit()?.putInt("crash_state", state)?.apply()
    }
}
