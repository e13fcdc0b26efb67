// Stand in for the library members HubActionLambda names that Kotlin code outside those libraries
// can't reach: Compose foundation's content-in-view node (its request queue, visibility check, focused
// child tracking, scroll delta and relocation offset), lazy list state and bring-into-view responder;
// Compose UI's lookahead layout pass (place orders, parent usage, alignment-line use, placing for
// alignment, a coordinator's own draw modifiers) and a layout node's children; OkHttp's certificate
// pinner's chain cleaner and a handshake's peer certificates. Internal members are read directly,
// private ones through reflection, under the names the decompiled code gives them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.carwash

import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyListScrollPosition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.AlignmentLines
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.IntSize
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.security.cert.Certificate
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner

private fun Class<*>.privateField(name: String): Field = getDeclaredField(name).apply { isAccessible = true }

private fun Class<*>.privateMethod(name: String, vararg types: Class<*>): Method =
    getDeclaredMethod(name, *types).apply { isAccessible = true }

// Compose foundation's content-in-view node

internal val ContentInViewNode.requestQueue: BringIntoViewRequestPriorityQueue
    get() = ContentInViewNode::class.java.privateField("bringIntoViewRequests").get(this) as BringIntoViewRequestPriorityQueue

@Suppress("UNCHECKED_CAST")
internal val BringIntoViewRequestPriorityQueue.requests: MutableVector<ContentInViewNode.Request>
    get() = BringIntoViewRequestPriorityQueue::class.java.privateField("requests").get(this) as MutableVector<ContentInViewNode.Request>

/** Whether [bounds] fit in a viewport of [size] as far as they can (the node's own check). */
internal fun ContentInViewNode.isFullyVisible(bounds: Rect, size: IntSize): Boolean =
    ContentInViewNode::class.java.privateMethod("isMaxVisible-O0kMr_c", Rect::class.java, Long::class.javaPrimitiveType!!)
        .invoke(this, bounds, size.packedValue) as Boolean

internal var ContentInViewNode.trackingFocusedChild: Boolean
    get() = ContentInViewNode::class.java.privateField("trackingFocusedChild").getBoolean(this)
    set(value) = ContentInViewNode::class.java.privateField("trackingFocusedChild").setBoolean(this, value)

internal fun ContentInViewNode.focusedChildBounds(): Rect? =
    ContentInViewNode::class.java.privateMethod("getFocusedChildBounds").invoke(this) as Rect?

internal fun ContentInViewNode.calculateScrollDelta(spec: BringIntoViewSpec): Float =
    ContentInViewNode::class.java.privateMethod("calculateScrollDelta", BringIntoViewSpec::class.java).invoke(this, spec) as Float

/** The packed offset that moves [rect] into a viewport of [size]. */
internal fun ContentInViewNode.offsetFor(rect: Rect, size: IntSize): Long =
    ContentInViewNode::class.java.privateMethod("relocationOffset-BMxPBkI", Rect::class.java, Long::class.javaPrimitiveType!!)
        .invoke(this, rect, size.packedValue) as Long

internal var UpdatableAnimationState.delta: Float
    get() = value
    set(delta) {
        value = delta
    }

// Compose foundation's bring-into-view responder

/** The child's rect in the responder's coordinates, or null while either is not placed. */
internal fun BringIntoViewResponderNode.TraverseKey.localRectOf(
    node: BringIntoViewResponderNode,
    coordinates: LayoutCoordinates,
    bounds: Function0<*>
): Rect? = BringIntoViewResponderNode::class.java.privateMethod(
    "bringChildIntoView\$localRect",
    BringIntoViewResponderNode::class.java, LayoutCoordinates::class.java, Function0::class.java
).invoke(null, node, coordinates, bounds) as Rect?

internal val BringIntoViewResponderNode.scrollNode: ContentInViewNode
    get() = responder as ContentInViewNode

internal fun Rect.translate(packedOffset: Long): Rect = translate(Offset(packedOffset))

// Compose foundation's lazy list state

internal val LazyListState.rangeHolder: LazyListScrollPosition
    get() = LazyListState::class.java.privateField("scrollPosition").get(this) as LazyListScrollPosition

internal val LazyListScrollPosition.rangeState: LazyLayoutNearestRangeState
    get() = nearestRangeState

// Compose UI's lookahead layout pass

internal val LayoutNodeLayoutDelegate.LookaheadPassDelegate.layoutDelegate: LayoutNodeLayoutDelegate
    get() = innerCoordinator.layoutNode.layoutDelegate

internal fun LayoutNodeLayoutDelegate.LookaheadPassDelegate.innerCoordinator(): NodeCoordinator = innerCoordinator

internal var LayoutNodeLayoutDelegate.LookaheadPassDelegate.previousPlaceOrder: Int
    get() = LayoutNodeLayoutDelegate.LookaheadPassDelegate::class.java.privateField("previousPlaceOrder").getInt(this)
    set(value) = LayoutNodeLayoutDelegate.LookaheadPassDelegate::class.java.privateField("previousPlaceOrder").setInt(this, value)

internal var LayoutNodeLayoutDelegate.LookaheadPassDelegate.usage: LayoutNode.UsageByParent
    get() = measuredByParent
    set(value) {
        measuredByParent = value
    }

internal fun LayoutNodeLayoutDelegate.LookaheadPassDelegate.markNotPlaced() {
    LayoutNodeLayoutDelegate.LookaheadPassDelegate::class.java.privateMethod("markSubtreeAsNotPlaced").invoke(this)
}

internal var AlignmentLines.usedDuringPlacement: Boolean
    get() = usedDuringParentLayout
    set(value) {
        usedDuringParentLayout = value
    }

internal val LayoutNodeLayoutDelegate.node: LayoutNode
    get() = outerCoordinator.layoutNode

internal var LayoutNodeLayoutDelegate.childPlaceOrder: Int
    get() = LayoutNodeLayoutDelegate::class.java.privateField("nextChildLookaheadPlaceOrder").getInt(this)
    set(value) = LayoutNodeLayoutDelegate::class.java.privateField("nextChildLookaheadPlaceOrder").setInt(this, value)

internal fun LayoutNode.children(): MutableVector<LayoutNode> = _children

internal fun LayoutNode.childList(): List<LayoutNode> = children

/** The mutable vector behind a vector's list view. */
internal val List<*>.vector: MutableVector<*>
    get() = javaClass.privateField("vector").get(this) as MutableVector<*>

internal val NodeCoordinator.lookahead: LookaheadDelegate?
    get() = lookaheadDelegate

/** The coordinator's lookahead delegate, as the placeable its parent places. */
internal fun NodeCoordinator.lookaheadPlacement(): Placeable? = lookaheadDelegate

/** Whether a lookahead delegate places its children only to read their alignment lines. */
internal var Placeable.placingForAlignment: Boolean
    get() = (this as LookaheadDelegate).isPlacingForAlignment
    set(value) {
        (this as LookaheadDelegate).isPlacingForAlignment = value
    }

internal fun LookaheadDelegate.measureResult(): MeasureResult = measureResult

/** Draws the coordinator's own draw modifiers (its layer's draw step). */
internal fun NodeCoordinator.drawContainedDrawModifiers(canvas: Canvas, layer: GraphicsLayer?) {
    NodeCoordinator::class.java.privateMethod("drawContainedDrawModifiers", Canvas::class.java, GraphicsLayer::class.java)
        .invoke(this, canvas, layer)
}

// OkHttp's certificate pinning

internal val CertificatePinner.chainCleaner: CertificateChainCleaner?
    get() = certificateChainCleaner

internal fun Handshake.certificates(): List<Certificate> = peerCertificates

/** The chain cleaned for [hostname] (the cleaner's own step). */
internal fun CertificateChainCleaner.getDefaultPins(hostname: String, chain: List<Certificate>): List<Certificate> =
    clean(chain, hostname)
