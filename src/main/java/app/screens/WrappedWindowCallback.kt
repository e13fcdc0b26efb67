/*
 * A Window.Callback that forwards every call unchanged to originalCallback, so it can replace a
 * window's callback while behaving like it. Until originalCallback is set, boolean calls return
 * false, calls that return a view or an action mode return null, and the others do nothing.
 */
package app.screens

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

/**
 * Window.Callback put in front of an activity's own callback; every call goes on to
 * [originalCallback].
 */
internal class WrappedWindowCallback : Window.Callback {
    /**
     * This must hold the window's previous callback before the wrapper is installed. Otherwise the
     * activity no longer receives its input or window events.
     */
    var originalCallback: Window.Callback? = null

    /**
     * false reports the event as not handled.
     */
    override fun dispatchKeyEvent(event: KeyEvent?) = originalCallback?.dispatchKeyEvent(event) ?: false
    override fun dispatchKeyShortcutEvent(event: KeyEvent?) = originalCallback?.dispatchKeyShortcutEvent(event) ?: false
    override fun dispatchTouchEvent(event: MotionEvent?) = originalCallback?.dispatchTouchEvent(event) ?: false
    override fun dispatchTrackballEvent(event: MotionEvent?) = originalCallback?.dispatchTrackballEvent(event) ?: false
    override fun dispatchGenericMotionEvent(event: MotionEvent?) = originalCallback?.dispatchGenericMotionEvent(event) ?: false
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) =
        originalCallback?.dispatchPopulateAccessibilityEvent(event) ?: false
    /**
     * null means no custom panel view is supplied.
     */
    override fun onCreatePanelView(featureId: Int): View? = originalCallback?.onCreatePanelView(featureId)
    /**
     * The panel is displayed only when this returns true, so a missing callback keeps panels
     * hidden.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu) = originalCallback?.onCreatePanelMenu(featureId, menu) ?: false
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = originalCallback?.onPreparePanel(featureId, view, menu) ?: false
    override fun onMenuOpened(featureId: Int, menu: Menu) = originalCallback?.onMenuOpened(featureId, menu) ?: false
    override fun onMenuItemSelected(featureId: Int, item: MenuItem) = originalCallback?.onMenuItemSelected(featureId, item) ?: false
    /**
     * Notifications with no return value are skipped while originalCallback is null.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) { originalCallback?.onWindowAttributesChanged(attrs) }
    override fun onContentChanged() { originalCallback?.onContentChanged() }
    override fun onWindowFocusChanged(hasFocus: Boolean) { originalCallback?.onWindowFocusChanged(hasFocus) }
    override fun onAttachedToWindow() { originalCallback?.onAttachedToWindow() }
    override fun onDetachedFromWindow() { originalCallback?.onDetachedFromWindow() }
    override fun onPanelClosed(featureId: Int, menu: Menu) { originalCallback?.onPanelClosed(featureId, menu) }
    /**
     * false means no search was started.
     */
    override fun onSearchRequested() = originalCallback?.onSearchRequested() ?: false
    override fun onSearchRequested(searchEvent: SearchEvent?) = originalCallback?.onSearchRequested(searchEvent) ?: false
    /**
     * A null action mode lets the system create its default one.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? =
        originalCallback?.onWindowStartingActionMode(callback)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? =
        originalCallback?.onWindowStartingActionMode(callback, type)
    /**
     * Action mode notifications are passed on only to the wrapped callback.
     */
    override fun onActionModeStarted(mode: ActionMode?) { originalCallback?.onActionModeStarted(mode) }
    override fun onActionModeFinished(mode: ActionMode?) { originalCallback?.onActionModeFinished(mode) }
}
