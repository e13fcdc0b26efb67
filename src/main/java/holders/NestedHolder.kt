package holders

import shared.StateHolder

/**
 * A loyalty reward's redeem as its answers read it: the reward's button label, the redeem sheet's
 * listener (payload) and the rewards list's hold on the loyalty tabs (tertiary, an
 * app.ui.handlers.ClickHandler of kind 18), through which the loyalty header is refreshed.
 */
class NestedHolder(label: Any?, payload: Any?, @JvmField val tertiary: Any?) : StateHolder(payload) {
    init {
        this.label = label
    }
}
