package ui.draw

import app.bugreport2.Dispatcher
import metrics.Density
import node.Policy

/**
 * Density that delegates to the owning node and keeps the draw result built for it.
 */
class DensityHolder : Density {
    var drawResult: Dispatcher? = null
    /**
     * Stays ActivityLifecycleState until DrawModifierNode assigns itself in its init block.
     */
    var node: DrawNodeOwner = ActivityLifecycleState

    override fun density(): Float = node.density().density()

    override fun scale(): Float = node.density().scale()

    /**
     * Each call replaces drawResult, so the last call during onDraw wins.
     */
    fun createDrawResult(drawShape: Policy.() -> Unit): Dispatcher =
         Dispatcher(8, false).also {
             it.target = drawShape
             drawResult = it
         }
}
