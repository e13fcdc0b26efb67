package app.toggles

import androidx.lifecycle.Observer

/** A flag with its mode: mode 0 only stores a new value; any other mode reports a change first. */
class Holder2(@JvmField val state: State, @JvmField val mode: Int) {

    /** The flag's current value and the owner told of its changes. */
    class State(@JvmField val owner: Owner) {
        @JvmField
        var value = false
    }

    class Owner(@JvmField val callback: Observer<Boolean>)
}
