package app.nodes

/** A placed item: the z-index its measure pass gave it and the order it was placed in. */
interface LayoutItem {
    val delegate: Delegate

    fun getPlaceOrder(): Int

    interface Delegate {
        val passDelegate: PassDelegate
    }

    interface PassDelegate {
        val zIndex: Float
    }
}
