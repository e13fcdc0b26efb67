/*
 * A drawing node that runs a user lambda once to build a draw block, then replays that block on
 * every later draw. On the first draw, onDraw runs while its reads are observed, and it must call
 * createDrawResult on the holder. The cached block is reused until an observed read changes, the
 * result changes, or reset is called. reset clears the cache and invalidates drawing, so the next
 * draw runs onDraw again.
 */
package ui.draw

import callbacks.NodeCallback
import geometry.SizeUtils
import metrics.Density
import metrics.LayoutDirection
import modifier.ModifierNode
import node.DrawingNode
import node.NodeLookup
import node.ObservingNode
import node.Policy
import support.DrawInvalidation
import support.Failures
import support.ReadObserver

class DrawModifierNode(
    val drawHolder: DensityHolder,
    onDraw: DensityHolder.() -> Unit
) : ModifierNode(), DrawingNode, DrawNodeOwner, ObservingNode {
    var onDraw: DensityHolder.() -> Unit = onDraw
    var drawn = false
    var job: LoadConfigCoroutine? = null

    init {
        // Links the holder to this node, so the holder's density and scale come from this node's
        // layout node.
        drawHolder.node = this

        NodeCallback(this, 10)
    }

    override fun density(): Density = NodeLookup.layoutNode(this).density

    override fun size(): Long = SizeUtils.toSize(NodeLookup.coordinator(this, 128).size)

    override fun draw(policy: Policy) {
        if (!drawn) {
            // The result is cleared first, so the check below catches an onDraw that never called
            // createDrawResult.
            drawHolder.drawResult = null
            // run onDraw while its reads are observed, so a change resets the cached result
            ReadObserver.observe(this) {
                drawHolder.onDraw()
            }

            if (drawHolder.drawResult == null) {
                Failures.illegalState("DrawResult not defined, did you forget to call onDraw?")
            }
            // Only set after a result exists; until reset clears it, later draws skip onDraw
            // entirely.
            drawn = true
        }

        (drawHolder.drawResult!!.target as Policy.() -> Unit).invoke(policy)
    }

    override val layoutDirection: LayoutDirection get() = NodeLookup.layoutNode(this).layoutDirection

    override fun onResultChanged() {
        reset()
    }

    override fun onObservedReadsChanged() {
        reset()
    }

    override fun onDetached() {
        job?.cancel()
    }

    /**
     * Clears the flag and the result before invalidating, so the redraw that follows rebuilds the
     * block instead of replaying the old one.
     */
    fun reset() {
        job?.cancel()
        drawn = false
        drawHolder.drawResult = null
        DrawInvalidation.invalidate(this)
    }
}
