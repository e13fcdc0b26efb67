/*
 * Packs many unrelated zero-argument actions into one callable class, with kind selecting the
 * branch and three untyped slots holding that branch's inputs. The branches cover log stores
 * contributing to bug reports, certificate pin lookups, navigation transition cleanup,
 * bring-into-view scroll bookkeeping, lazy list item providers, lookahead child placement, layer
 * drawing, listener removal and prompt scheduling. A caller must pair each kind with slot values
 * of exactly the types that branch casts to, or invoke fails with a ClassCastException. The result
 * is Unit, null, a Boolean, a built object or a certificate list, depending on kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.carwash

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.customview.poolingcontainer.removePoolingContainerListener
import androidx.fragment.app.Fragment
import app.bugreport.BugAttachments
import app.bringintoview.ResponderNode
import app.clips.files.LogProcessor
import app.clips.files.ResultHandler
import app.collection.VectorList
import app.executor.ExecutorHelper
import app.fragmentnav.FragmentNavigatorSupport
import app.geometry.Bounds
import app.graphics.DrawCanvas
import app.graphics.layer.GraphicsLayerHandle
import app.hostview.AttachStateListener
import app.hostview.ContainerListener
import app.hostview.HostView
import app.keys.RangeKeyIndex
import app.layoutnode.LayerCoordinator
import app.layoutnode.LayoutCoordinator
import app.layoutnode.LookaheadPassDelegate
import app.layoutnode.ParentUsage
import app.layoutnode.UiNode
import app.lazyitems.ItemFactory
import app.node.LayoutCoordinate as LayoutDelegate
import app.lazylayout.ItemContent
import app.lazylayout.ItemProvider
import app.lazylayout.ItemScope
import app.lazylayout.ListLayoutState
import app.navstate.NavEntry
import app.navstate.NavState
import app.prompts.PromptAction
import app.prompts.PromptHost
import app.promptsettings.PromptSettings
import app.scroll.BringIntoViewNode
import app.scroll.ScrollAmount
import app.scroll.ScrollRequest
import app.scroll.ScrollSpec
import app.snapshot.SnapshotValue
import app.state.ComputedState
import app.state.MutableStateHolder
import app.tasks.MSessionExt2
import app.tls.PeerHandshake
import app.tls.PinVerifier
import app.tls.ServerAddress
import app.unit.PackedSize
import app.util3.getOrReport
import dialog.LeaveDialogCallback
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.NoSuchElementException
import kotlin.jvm.internal.Lambda
import logging.IBGLogger as DebugLogger
import org.json.JSONArray

/**
 * The slots have no fixed meaning; each branch of invoke casts them, so a kind paired with wrong
 * slots fails only when invoked.
 */
class HubActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The entry argument is dropped; kind 4 walks every in-progress transition on the state, and
     * the fragment only appears in the log message.
     */
    constructor(
        entry: NavEntry,
        state: NavState,
        navigator: FragmentNavigatorSupport,
        fragment: Fragment
    ) : this(state, navigator, fragment, 4)

    /**
     * The function must really be a Lambda subclass or this cast throws; kind 11 passes it on to
     * ResponderNode.localRectOf.
     */
    constructor(
        node: ResponderNode,
        coordinator: LayerCoordinator,
        function: Function0<*>
    ) : this(node, coordinator, function as Lambda<*>, 11)

    /**
     * Any kind outside 0 to 12, including negative ones, falls through to the final certificate
     * branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // Runs the store's operation after a debug log; any exception is reported through
            // getOrReport and yields null instead of propagating.
            0 -> {
                val store = first as LogStore
                val operation = second as LeaveDialogCallback
                val processor = third as LogProcessor
                runCatching {
                    DebugLogger.debug("[Hub] Retrieving data from ${store.getLabel()} data store")
                    store.executeOperation(operation, processor)
                }.getOrReport(null, "[Hub] Error while retrieving data from ${store.getLabel()} data store.")
            }

            // Asks the store for a JSONArray through a fresh LeaveDialogCallback and stores its
            // text as the report's logs contribution; a null array becomes the text of an empty
            // array, so the field is set whenever this returns true. A result that is not a
            // JSONArray fails the cast and yields false.
            1 -> {
                val store = first as LogStore
                val handler = second as ResultHandler
                runCatching {
                    DebugLogger.debug("[Hub] ${store.getLabel()} is being asked to contribute to report")
                    val contribution = store.executeOperation(LeaveDialogCallback(), handler) as JSONArray?
                    val attachments = third as BugAttachments
                    if (contribution != null) {
                        DebugLogger.verbose("[Hub] Found ${contribution.length()} logs in ${store.getLabel()} for report contribution")
                        attachments.logsContribution = contribution.toString()
                    } else {
                        DebugLogger.debug("[Hub] Contribution from ${store.getLabel()} to report produced null, falling back to default.")
                        attachments.logsContribution = JSONArray().toString()
                    }
                    true
                }.getOrReport(
                    false,
                    "[Hub] ${store.getLabel()} store wasn't able to contribute to report."
                )
            }

            // Same flow as kind 1 but writes extraLogsContribution, so two stores can fill
            // separate fields of the same attachments.
            2 -> {
                val store = first as LogStore
                val handler = second as ResultHandler
                runCatching {
                    DebugLogger.debug("[Hub] ${store.getLabel()} is being asked to contribute to report")
                    val contribution = store.executeOperation(LeaveDialogCallback(), handler) as JSONArray?
                    val attachments = third as BugAttachments
                    if (contribution != null) {
                        DebugLogger.verbose("[Hub] Found ${contribution.length()} logs in ${store.getLabel()} for report contribution")
                        attachments.extraLogsContribution = contribution.toString()
                    } else {
                        DebugLogger.debug("[Hub] Contribution from ${store.getLabel()} to report produced null, falling back to default.")
                        attachments.extraLogsContribution = JSONArray().toString()
                    }
                    true
                }.getOrReport(
                    false,
                    "[Hub] ${store.getLabel()} store wasn't able to contribute to report."
                )
            }

            // Requires chainCleaner to be set, as the !! throws otherwise; pins are looked up for
            // the host of the server URL against the handshake's certificates.
            3 -> {
                val certManagerSdk = (first as PinVerifier).chainCleaner!!
                val pinnedCerts = (second as PeerHandshake).certificates()
                certManagerSdk.getDefaultPins((third as ServerAddress).url.host, pinnedCerts)
            }

            // Marks each entry in transitionsInProgress complete so none stays pending once the
            // fragment's view model is cleared; the verbose log is written only when the
            // FragmentNavigator tag allows it.
            4 -> {
                val manager = first as NavState
                val entries = manager.transitionsInProgress.value as Iterable<NavEntry>
                for (entry in entries) {
                    if (Log.isLoggable("FragmentNavigator", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment ${third as Fragment} viewmodel being cleared"
                        )
                    }
                    manager.markTransitionComplete(entry)
                }
                Unit
            }

            // Settles queued bring-into-view requests, stops tracking the focused child once it is
            // fully visible, then stores the scroll delta computed from the spec into the
            // ScrollAmount.
            5 -> {
                val composeNavigator = first as BringIntoViewNode
                val pending = composeNavigator.requestQueue
                // Resume every queued request whose bounds are already fully visible
                while (pending.requests.isNotEmpty()) {
                    val last = pending.requests
                    if (last.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Requests are taken from the end of the vector; one with null bounds is
                    // resumed too, and the loop stops at the first one not fully visible, leaving
                    // earlier requests queued even if they are visible.
                    val bounds = (last.content[last.size - 1] as ScrollRequest).currentBounds.invoke() as Bounds?
                    if (if (bounds == null) false else !composeNavigator.isFullyVisible(bounds, composeNavigator.viewportSize)) {
                        break
                    }
                    val continuation = (last.removeAt(last.size - 1) as ScrollRequest).continuation
                    continuation.resumeWith(Result.success(Unit))
                }
                if (composeNavigator.trackingFocusedChild) {
                    val currentDest = composeNavigator.focusedChildBounds()
                    if (currentDest != null && composeNavigator.isFullyVisible(currentDest, composeNavigator.viewportSize)) {
                        composeNavigator.trackingFocusedChild = false
                    }
                }
                (second as ScrollAmount).delta = composeNavigator.calculateScrollDelta(third as ScrollSpec)
                Unit
            }

            // Builds an item provider for the current content, with a key index made from the
            // visible range read from the list state's snapshot value.
            6 -> {
                val content = (first as ComputedState).value as ItemContent
                val listState = second as ListLayoutState
                val visibleRange = (listState.rangeHolder.rangeState as SnapshotValue).value as IntRange
                val keyIndex = RangeKeyIndex(visibleRange, content)
                ItemProvider(listState, content, third as ItemScope, keyIndex)
            }

            // Places children in a lookahead pass and tracks which were not placed again. Each
            // child's placeOrder is first saved to previousPlaceOrder and reset to
            // Integer.MAX_VALUE, so a child placed in this pass gets a new order while an unplaced
            // one keeps that sentinel.
            7 -> {
                val passDelegate = first as LookaheadPassDelegate
                val layoutDelegate = passDelegate.layoutDelegate
                layoutDelegate.childPlaceOrder = 0
                val children = layoutDelegate.node.children()
                for (i in 0 until children.size) {
                    val actualChild = (children.content[i] as UiNode).layoutDelegate.lookaheadPassDelegate!!
                    actualChild.previousPlaceOrder = actualChild.placeOrder
                    actualChild.placeOrder = Integer.MAX_VALUE
                    if (actualChild.usage == ParentUsage.InLayoutBlock) {
                        actualChild.usage = ParentUsage.NotUsed
                    }
                }
                val unmeasured = layoutDelegate.node.children()
                for (i in 0 until unmeasured.size) {
                    (unmeasured.content[i] as UiNode).layoutDelegate.lookaheadPassDelegate!!
                }
                val lookahead = passDelegate.innerCoordinator().lookahead
                val owner = third as LayoutDelegate
                // Each child's lookahead placement receives the parent's placingForAlignment only
                // while placeChildren runs; the flag is set back to false right after.
                if (lookahead != null) {
                    val placing = lookahead.placingForAlignment
                    val placeables = owner.node.childList() as VectorList
                    val count = placeables.vector.size
                    for (i in 0 until count) {
                        val childLookahead = (placeables[i] as UiNode).nodes.outerCoordinator.lookaheadPlacement()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = placing
                        }
                    }
                }
                (second as LayoutCoordinator).measureResult().placeChildren()
                if (passDelegate.innerCoordinator().lookahead != null) {
                    val placeables = owner.node.childList() as VectorList
                    val count = placeables.vector.size
                    for (i in 0 until count) {
                        val childLookahead = (placeables[i] as UiNode).nodes.outerCoordinator.lookaheadPlacement()
                        if (childLookahead != null) {
                            childLookahead.placingForAlignment = false
                        }
                    }
                }
                val node = layoutDelegate.node
                val placed = node.children()
                for (i in 0 until placed.size) {
                    val actualChild = (placed.content[i] as UiNode).layoutDelegate.lookaheadPassDelegate!!
                    // Worked case: a child with previousPlaceOrder 2 that is skipped keeps
                    // Integer.MAX_VALUE, so it is marked not placed; one already at
                    // Integer.MAX_VALUE before stays equal on both sides and is not marked again.
                    val previous = actualChild.previousPlaceOrder
                    val current = actualChild.placeOrder
                    // Children that were not placed again in this pass
                    if (previous != current && current == Integer.MAX_VALUE) {
                        actualChild.markNotPlaced()
                    }
                }
                // Clears usedDuringPlacement on every child's alignment lines after placement, so
                // the next pass starts from false.
                val done = node.children()
                for (i in 0 until done.size) {
                    val actualChild = (done.content[i] as UiNode).layoutDelegate.lookaheadPassDelegate!!
                    actualChild.alignmentLines.usedDuringPlacement = false
                }
                Unit
            }

            // Draws only the coordinator's contained draw modifiers onto the given canvas and
            // graphics layer.
            8 -> {
                val canvas = second as DrawCanvas
                val layer = third as GraphicsLayerHandle
                (first as LayerCoordinator).drawContainedDrawModifiers(canvas, layer)
                Unit
            }

            // Reads content and key factory from their holders and the count from the supplier at
            // call time, so each call builds a new ItemFactory from the latest values.
            9 -> {
                val content = (first as MutableStateHolder).value as Function4<*, *, *, *, *>
                val keyFactory = (second as MutableStateHolder).value as Function1<*, *>
                val itemCount = ((third as Function0<*>).invoke() as Number).toInt()
                ItemFactory(
                    content,
                    keyFactory,
                    itemCount
                )
            }

            // Removes both listeners from the host view; the owner doubles as the
            // ContainerListener for pooling container removal.
            10 -> {
                val rootView: View = first as HostView
                rootView.removeOnAttachStateChangeListener(second as AttachStateListener)
                val owner = third as ContainerListener
                rootView.removePoolingContainerListener(owner)
                Unit
            }

            // Returns null when no local rectangle is found; otherwise the rectangle is translated
            // using the offset the scroll node computes for it. A packed viewport size of 0L means
            // the parents are not placed yet, so the branch throws instead of computing against an
            // empty viewport.
            11 -> {
                val focusRequesterBasic = second as LayerCoordinator
                val function = third as Lambda<*>
                val bringIntoViewRequester = first as ResponderNode
                val rect = ResponderNode.localRectOf(bringIntoViewRequester, focusRequesterBasic, function as Function0<*>)
                if (rect == null) {
                    null
                } else {
                    val bringIntoViewScrollable = bringIntoViewRequester.scrollNode
                    val value = bringIntoViewScrollable.viewportSize
                    if (PackedSize.equal(value, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flips the sign bit of both packed coordinates, negating the offset
                    rect.translate(bringIntoViewScrollable.offsetFor(rect, value) xor -0x7FFFFFFF80000000L)
                }
            }

            // Builds a PromptAction for the host and settings and hands an MSessionExt2 task,
            // which also receives the activity, to ExecutorHelper.execute; the branch returns Unit
            // without reading any result of that task.
            12 -> {
                val prefs = third as PromptSettings
                val host = first as PromptHost
                val action = PromptAction(0, host, prefs)
                ExecutorHelper.execute(
                    MSessionExt2(
                        prefs,
                        second as Activity,
                        action,
                        29
                    )
                )
                Unit
            }

            else -> {
                // If chainCleaner is null the certificates are used unchanged, otherwise
                // getDefaultPins's result for the host string in third replaces them. Each element
                // is cast to X509Certificate into a new list, so a null element throws
                // NullPointerException and a non-X509 one throws ClassCastException.
                val certManagerSdk = (first as PinVerifier).chainCleaner
                val domainResults = second as List<Certificate>
                val pinResults = if (certManagerSdk != null) {
                    certManagerSdk.getDefaultPins(third as String, domainResults)
                } else {
                    domainResults
                }
                val result = ArrayList<X509Certificate>()
                for (item in pinResults as Iterable<Certificate?>) {
                    if (item == null) {
                        throw NullPointerException("null cannot be cast to non-null type java.security.cert.X509Certificate")
                    }
                    result.add(item as X509Certificate)
                }
                result
            }
        }
    }
}
