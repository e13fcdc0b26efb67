package app.screens

/**
 * A fragment's screen as its lifecycle steps report it: the steps already reported in its current
 * phase (opening or closing) as bits, whether it is a dialog, and its names.
 */
interface FragmentState {
    var stateMask: Int
    val isDialog: Boolean
    val location: ScreenState
}
