package app.login

import android.view.View

/** A list screen's model as DispatchTask kind 20 scrolls its list back to the top: its binding's list view. */
interface LoginViewModel {
    val binding: Binding

    interface Binding {
        val listView: View
    }
}
