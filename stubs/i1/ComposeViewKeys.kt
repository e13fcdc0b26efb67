// Stands in for Compose UI's compose view's own key handling (the view's super dispatchKeyEvent, which
// its focus owner falls back to, reached through a synthetic accessor of the view's class) for
// MultiTaskLambda kind 21: a child holding focus gets the event, else the view's key callbacks.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i1

import android.view.KeyEvent

internal fun b(view: w_2, event: KeyEvent): Boolean {
    val focused = view.focusedChild
    return if (focused != null && !view.isFocused) focused.dispatchKeyEvent(event)
    else event.dispatch(view, view.keyDispatcherState, view)
}
