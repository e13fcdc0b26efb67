package screenshots

/** Told whether the soft keyboard is open. */
interface KeyboardListener {
    fun onKeyboardVisibilityChanged(visible: Boolean)
}
