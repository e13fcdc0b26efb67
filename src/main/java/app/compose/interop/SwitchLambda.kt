/*
 * Packs many unrelated callbacks into one Function1: caseId picks the body, and each body casts
 * the argument and the two captured values, first and second, to the types that case expects. Case
 * 0 inflates a view binding and tags its root with it, and case 1 reads that tag back. The other
 * cases cover navigation options and back-stack entries, completing a future from a Deferred,
 * migrating ANR sessions into stored incidents, registering effects that return disposers, drawing
 * paths, touch dispatch, fling velocity, scroll deltas and placing lazy items. A mismatch between
 * caseId and the captured values throws ClassCastException.
 */
package app.compose.interop

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import anr.AnrConfig
import anr.AnrMigrator
import anr.SessionEntry
import anr.TraceFileFilter
import axis.AxisVelocityTracker
import com.instabug.library.networkv2.RequestResponse
import com.paytronix.parkers.R
import common.Errors
import common.LocalsReader
import core.SessionInfo
import dispatch.DispatchStateHolder
import drawing.DrawCalls
import effects.EffectDisposer
import entries.BackStackEntryFactory
import features.FeatureFlag
import foundation.AnimationState
import foundation.DeferredState
import foundation.EmptyDisposeResult
import foundation.RegistrationEntry
import foundation.RegistrationHolder
import foundation.StateTransition
import foundation.StateUpdateJob
import futures.Completer
import geometry.OffsetMath
import graphics.CachingSurface
import graphics.GenericOutline
import graphics.GraphicsPath
import graphics.PaintBrush
import graphics.PlaybackControll
import helpers.ArrayUtils
import helpers.FileUtils
import helpers.RuntimeInfo
import helpers.StateFiles
import incidents.AnrFactory
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import lambdas.IndexedLambda
import layout.Placeable
import layout.ViewType
import lazy.LazyItem
import models.AnrIncident
import navigation.NavBackStackEntry
import navigation.NavController
import navigation.NavDestination
import navigation.NavGraph
import navigation.NavOptions
import navigation.NavOptionsBuilder
import navigation.NavSequenceSteps
import navigation.Navigator
import node.LayoutDrawScope
import node.LayoutNode
import org.json.JSONObject
import packing.FloatPacking
import payload.ReportPayload
import platform.ConfigurationCallbacks
import platform.DensityCallbacks
import platform.PlatformLocals
import platform.ViewConfig
import pointer.DispatchToViewState
import androidx.compose.ui.input.pointer.PointerInputChange as PointerChange
import pointer.TouchInteropFilter
import popup.PopupPositioner
import popup.PopupResult
import popup.SkeletonComposable
import app.system.CrashReporter
import requests.QueuedRequest
import requests.RequestQueue
import runtime.PopupProperties
import runtime.ValueHolder
import saveable.SaveableRegistry
import scroll.DragStopped
import scroll.DraggableNode
import scroll.Orientation
import scroll.PendingScroll
import scroll.RequestOwner
import scroll.ScrollDelta
import scroll.ScrollLogicHolder
import scroll.ScrollRequest
import scroll.ScrollingLogic
import sessions.SessionCache
import sessions.SessionCommand
import sessions.SessionEventBus
import norlavo.SessionMetadata
import storage.AnrStore
import support.Extensions
import tasks.IndexedTask
import threading.ThreadRunner
import tracking.VelocityTracker
import ui.ComposeNode
import units.IntOffsetMath
import units.VelocityMath
import velocity.DataPoint
import velocity.VelocityTracking
import java.io.FileInputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

/**
 * caseId selects the body of invoke, and first and second are the captured pair whose required
 * types differ per case; any caseId above 28 falls through to the density-callbacks registration.
 */
class SwitchLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds case 0 with the fragment as first and the inflate function as second; the fragment
     * may be null.
     */
    constructor(
        fragment: Fragment?,
        inflate: Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding>,
    ) : this(0, fragment, inflate)

    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        return when (caseId) {
            0 -> {
                val originalContext = it as Context
                val fragment = first as Fragment?
                var layoutInflater: LayoutInflater? = fragment?.layoutInflater
                // With no fragment, or a fragment whose inflater is null, the inflater is taken
                // from the Context passed to invoke.
                if (layoutInflater == null) {
                    layoutInflater = LayoutInflater.from(originalContext)
                }
                // The FrameLayout is only passed as the parent, with false as the attach flag of
                // the ViewBinding inflate signature, so the root is not added to it.
                val container = FrameLayout(originalContext)
                val inflate = second as Function3<LayoutInflater, ViewGroup, Boolean, ViewBinding>

                val vb = inflate(layoutInflater, container, false)
                return vb.root.apply {
                    // Tagging the root with its binding lets case 1 here and ViewBindingCallback
                    // case 0 recover the binding from the view alone.
                    setTag(R.id.binding_reference, vb)
                }
            }

            1 -> {
                val view = it as View
                // The cast result is discarded, so this line only throws when the tag is missing
                // or is not a ViewBinding.
                view.getTag(R.id.binding_reference) as ViewBinding

                val group = view as? ViewGroup
                if (group != null) {
                    // A captured fragment supplies its child manager; otherwise second must be a
                    // FragmentActivity to supply its support manager, and any other value leaves
                    // fragManager null.
                    val fragManager: FragmentManager? =
                        (first as Fragment?)?.childFragmentManager
                            ?: ((second as Context?) as? FragmentActivity)?.supportFragmentManager

                    ViewHelper.forEachFragmentContainer(group, IndexedLambda(fragManager, 1))
                }
                Unit
            }

            2 -> {
                val mod = it as ComposeNode
                val prev = first as LayoutNode
                // The incoming modifier is merged with the one captured in second before it is
                // applied to the captured layout node.
                prev.applyModifier(mod.merger(second as ComposeNode))
                Unit
            }

            3 -> {
                val node = it as PopupProperties
                val popup = first as PopupPositioner
                popup.setPositionProvider(second as SkeletonComposable)
                // update runs after the provider is set, so it sees the new provider; the
                // PopupProperties argument is not otherwise used.
                popup.update()
                PopupResult()
            }

            4 -> {
                val result = it as RequestResponse
                val holder = first as CrashReporter
                val request = second as JSONObject
                // The mapper receives the request JSON paired with the response; a null payload
                // posts nothing.
                val payload = holder.responseMapper.map(Pair(request, result)) as ReportPayload?
                if (payload != null) {
                    ThreadRunner.postTask(IndexedTask(payload, 23))
                }
                Unit
            }

            5 -> {
                val extra = it as ViewType
                // Cases 5 and 6 differ only in where the layer block comes from, a
                // PlaybackControll here and a CachingSurface in case 6, and both place the
                // captured Placeable with it.
                val block = (second as PlaybackControll).layerBlock
                ViewType.placeWithLayerBlock(extra, first as Placeable, block)
                Unit
            }

            6 -> {
                val output = it as ViewType
                val block = (second as CachingSurface).layerBlock
                ViewType.placeWithLayerBlock(output, first as Placeable, block)
                Unit
            }

            7 -> {
                val builder = it as NavOptionsBuilder
                val anim = builder.anim
                // Enter and exit are reset before the graph check, so they apply whether or not a
                // pop-up target is set below.
                anim.enter = 0
                anim.exit = 0
                val destination = first as NavDestination
                if (destination is NavGraph) {
                    val controller = second as NavController
                    // Pop up to the graph's start destination unless the current
                    // destination's parent lies in this destination's hierarchy.
                    val outsideHierarchy = generateSequence<NavDestination>(destination, NavSequenceSteps.parent)
                        .none { node -> node == controller.currentDestination?.parent }
                    // With a null current destination the compared value is null, no node matches,
                    // and the pop-up is applied; for destination D with parent P, a current
                    // destination whose parent is P skips it.
                    if (outsideHierarchy) {
                        // Following start children from the root graph until the chain ends yields
                        // the innermost start destination: root, then nested start graph N, then
                        // its start child S, gives S's id.
                        builder.popUpToId =
                            generateSequence<NavDestination>(controller.graph, NavSequenceSteps.startChild).last().id
                        builder.popUpToFlag = true
                    }
                }
                Unit
            }

            8 -> {
                val entry = it as NavBackStackEntry
                val destination = entry.destination
                // Stays null when the entry has no destination or the navigator returns null.
                var result: Any? = null
                if (destination != null) {
                    val args = entry.arguments
                    val opts = second as NavOptions?
                    val navigator = first as Navigator
                    val newDest = navigator.navigate(destination, args, opts)
                    if (newDest != null) {
                        // The same destination reuses the original entry; a different one gets a
                        // new entry built from the controller's context, lifecycle state and view
                        // model, with the entry's arguments merged with that destination's
                        // defaults.
                        result = if (newDest == destination) {
                            entry
                        } else {
                            val state = navigator.state
                            val newArgs = newDest.addInDefaultArgs(entry.arguments)
                            val controller = state.controller
                            BackStackEntryFactory.create(
                                controller.context,
                                newDest,
                                newArgs,
                                controller.lifecycleState(),
                                controller.viewModel,
                            )
                        }
                    }
                }
                result
            }

            9 -> {
                val cause = it as Throwable?
                val completer = first as Completer
                if (cause != null) {
                    // Cancellation marks the completer cancelled and cancels the wrapped future
                    // with interruption; tag, future and cancellationFuture are cleared only when
                    // that cancel call returns true.
                    if (cause is CancellationException) {
                        completer.cancelled = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(cause)
                    }
                } else {
                    // A null cause means the Deferred completed normally, so its completed value
                    // is passed to the completer.
                    completer.set((second as Deferred<*>).getCompleted())
                }
                Unit
            }

            10 -> {
                val result = it as SessionEntry
                val context = second as Context
                val migrator = first as AnrMigrator
                val sessionDir = result.sessionDir
                // Takes the first subdirectory accepted by one filter, then the first file in it
                // accepted by another; a missing level yields null, and any exception is captured
                // in the Result instead of being thrown.
                val traceSearch = runCatching {
                    val dirs = sessionDir.listFiles(TraceFileFilter(2))
                    val dir = if (dirs != null && dirs.isNotEmpty()) dirs[0] else null
                    if (dir != null) {
                        val files = dir.listFiles(TraceFileFilter(1))
                        if (files != null && files.isNotEmpty()) files[0] else null
                    } else {
                        null
                    }
                }
                Extensions.reportFailure(traceSearch, "ANRs-V2 -> Error while searching for validated trace file", false)
                // After the failure is reported, a failed search is handled like a missing trace
                // file, and null is returned.
                val traceFile = traceSearch.getOrNull()
                var incident: AnrIncident? = null
                if (traceFile != null) {
                    val config = migrator.config as AnrConfig
                    val isBackground = result.isBackground
                    // Background sessions need the background ANR switch and foreground sessions
                    // need the feature flag; if the matching switch is off, incident stays null
                    // and the trace file is left as it is.
                    if (isBackground && config.isBackgroundAnrEnabled() ||
                        !isBackground && (config.featureConfig as FeatureFlag).isEnabled()
                    ) {
                        val creation = runCatching {
                            // The state read from the session directory may be null; prepare and
                            // trim still receive it, but a state file is written only for a
                            // non-null state.
                            val state = AnrMigrator.readState(sessionDir)
                            StateFiles.prepare(state)
                            StateFiles.trim(state, 16)
                            val stateFile = if (state != null) StateFiles.writeTo(state, migrator.baseDirectory, 16) else null
                            val anr = AnrFactory.create(
                                context,
                                FileInputStream(traceFile),
                                state,
                                RuntimeInfo.capture(),
                                sessionDir.name,
                                stateFile,
                                isBackground,
                            )
                            anr.migrationState = 1
                            // The rename happens after the incident is built and before it is
                            // stored, and the failure branch below renames again, so a rename is
                            // attempted whether creation succeeds or throws.
                            FileUtils.rename(traceFile, "trace-mig.txt")
                            anr.version = "v2"
                            AnrStore.insert(anr)
                            Extensions.logVerbose("ANRs-V2 -> Session " + sessionDir.name + " migrated")
                            anr
                        }
                        if (creation.exceptionOrNull() != null) {
                            FileUtils.rename(traceFile, "trace-mig.txt")
                        }
                        Extensions.reportFailure(creation, "ANRs-V2 -> Error while creating Anr incident.", false)
                        incident = creation.getOrNull()
                    }
                }
                // Returns the stored incident, or null when there is no trace, the switch is off
                // or creation fails.
                incident
            }

            // Cases 11, 13, 14, 15, 26, 28 and the last case each return an EffectDisposer built
            // from the same pair they act on, with the argument only cast to PopupProperties.
            11 -> {
                it as PopupProperties
                val holder = first as RegistrationHolder
                val entry = second as RegistrationEntry
                holder.registry.add(entry)
                // The entry is added before the holder is marked active.
                holder.active.value = true
                EffectDisposer(2, holder, entry)
            }

            12 -> {
                it as PopupProperties
                val transition = second as StateTransition
                (first as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = StateUpdateJob(transition, null),
                )
                EmptyDisposeResult()
            }

            13 -> {
                it as PopupProperties
                val transition = first as StateTransition
                val children = transition.children
                val child = second as StateTransition
                children.add(child)
                EffectDisposer(3, transition, child)
            }

            14 -> {
                it as PopupProperties
                val transition = first as StateTransition
                val deferred = second as DeferredState
                // Unlike cases 13 and 15, nothing is added here; only the disposer pairing the
                // transition with the deferred state is returned.
                EffectDisposer(4, transition, deferred)
            }

            15 -> {
                it as PopupProperties
                val transition = first as StateTransition
                val animations = transition.animations
                val animation = second as AnimationState
                animations.add(animation)
                EffectDisposer(5, transition, animation)
            }

            16 -> {
                val scope = it as LayoutDrawScope
                // Content is drawn first so the path paints over it; case 17 differs only in
                // taking the path directly instead of from an outline.
                scope.drawContent()
                DrawCalls.drawPath(scope, (first as GenericOutline).path, second as PaintBrush, 0.0f, null, 60)
                Unit
            }

            17 -> {
                val scope = it as LayoutDrawScope
                scope.drawContent()
                DrawCalls.drawPath(scope, first as GraphicsPath, second as PaintBrush, 0.0f, null, 60)
                Unit
            }

            18 -> {
                // The throwable is ignored, so the request leaves the queue whether its work
                // finished or failed; case 22 does the same for scroll requests.
                it as Throwable?
                val request = second as QueuedRequest
                (first as RequestQueue).remove(request)
                Unit
            }

            19 -> {
                val event = it as MotionEvent
                val filter = second as TouchInteropFilter
                // Only ACTION_DOWN sets the dispatch state from the filter's answer; every later
                // event still reaches the filter, but its result is dropped.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val dispatchState = if (filter.onTouchEvent(event) as Boolean) {
                        DispatchToViewState.Dispatching
                    } else {
                        DispatchToViewState.NotDispatching
                    }
                    (first as DispatchStateHolder).state = dispatchState
                } else {
                    filter.onTouchEvent(event)
                }
                Unit
            }

            20 -> {
                val metadata = it as SessionMetadata
                val sessionId = metadata.id
                (first as SessionEventBus).post(SessionCommand(sessionId, 0))
                (second as SessionCache).remove(sessionId)
                Unit
            }

            21 -> {
                val session = it as SessionInfo
                val metadata = (first as LinkedHashMap<Any?, Any?>)[session.id] as SessionMetadata?
                metadata != null && metadata.status != "RUNNING"
            }

            22 -> {
                it as Throwable?
                (first as RequestOwner).requests.remove(second as ScrollRequest)
                Unit
            }

            23 -> {
                val change = it as PointerChange
                val tracker = first as VelocityTracker
                // The change is recorded before the velocity is computed, so the final pointer
                // position is part of the calculation.
                VelocityTracking.addPointerChange(tracker, change)
                val node = second as DraggableNode
                val maxFling =
                    (LocalsReader.currentValueOf(node, PlatformLocals.viewConfiguration) as ViewConfig).maximumFlingVelocity()
                val maximumVelocity = FloatPacking.pack(maxFling, maxFling)
                // Because !(v > 0) is true for NaN as well as for zero or negative values, any of
                // these maximum fling velocities throws.
                if (!(VelocityMath.x(maximumVelocity) > 0.0f) || !(VelocityMath.y(maximumVelocity) > 0.0f)) {
                    Errors.throwIllegalState(
                        "maximumVelocity should be a positive value. You specified=" + VelocityMath.format(maximumVelocity)
                    )
                }
                val maxX = VelocityMath.x(maximumVelocity)
                val xTracker = tracker.xTracker as AxisVelocityTracker
                // Each axis tracker computes its velocity from its own samples, given that axis's
                // maximum.
                val velocityX = xTracker.calculateVelocity(maxX)
                val maxY = VelocityMath.y(maximumVelocity)
                val yTracker = tracker.yTracker as AxisVelocityTracker
                val velocity = FloatPacking.pack(velocityX, yTracker.calculateVelocity(maxY))
                // Reset the tracker for the next gesture
                ArrayUtils.clear(xTracker.samples as Array<DataPoint?>)
                xTracker.index = 0
                ArrayUtils.clear(yTracker.samples as Array<DataPoint?>)
                yTracker.index = 0
                tracker.lastTime = 0L
                val channel = node.channel
                // With no channel the tracker is still reset, but no DragStopped is sent.
                if (channel != null) {
                    // A NaN velocity on either axis becomes 0; trySend does not suspend, so a full
                    // or closed channel drops the event.
                    val stopVelocity = FloatPacking.pack(
                        if (VelocityMath.x(velocity).isNaN()) 0.0f else VelocityMath.x(velocity),
                        if (!VelocityMath.y(velocity).isNaN()) VelocityMath.y(velocity) else 0.0f,
                    )
                    channel.trySend(DragStopped(stopVelocity))
                }
                Unit
            }

            24 -> {
                val delta = (it as ScrollDelta).value
                val scrollDelta = if ((second as ScrollingLogic).orientation == Orientation.Horizontal) {
                    OffsetMath.copy(delta, 0.0f, 1)
                } else {
                    OffsetMath.copy(delta, 0.0f, 2)
                }
                val logic = (first as ScrollLogicHolder).logic
                // The overscroll path is used only when overscroll exists and the scrollable can
                // move in at least one direction; otherwise the delta goes straight to
                // dispatchScroll.
                logic.source = 1
                val overscroll = logic.overscroll
                if (overscroll != null && (logic.scrollable.canScrollForward() || logic.scrollable.canScrollBackward())) {
                    overscroll.applyToScroll(scrollDelta, logic.source, logic.performScroll)
                } else {
                    ScrollingLogic.dispatchScroll(logic, logic.scrollScope, scrollDelta, 1)
                }
                Unit
            }

            25 -> {
                (it as Number).toLong()
                val pending = first as PendingScroll
                val delta = pending.pendingDelta
                // Clearing the delta before calling the consumer means any delta added during the
                // call is kept for the next run instead of being wiped.
                pending.pendingDelta = 0.0f
                (second as Function1<Float, Any?>).invoke(delta)
                Unit
            }

            26 -> {
                it as PopupProperties
                val registry = first as SaveableRegistry
                // Unlike the other registration cases, this one removes second from the registry's
                // entries; second may be any value.
                registry.entries.remove(second)
                EffectDisposer(6, registry, second)
            }

            27 -> {
                val scope = it as ViewType
                val items = first as ArrayList<*>
                val size = items.size
                for (index in 0 until size) {
                    val item = items[index] as LazyItem
                    // Items must be positioned before they are placed; a mainAxisLayoutSize still
                    // at Int.MIN_VALUE means that has not happened.
                    if (item.mainAxisLayoutSize == Int.MIN_VALUE) {
                        throw IllegalArgumentException("position() should be called first")
                    }
                    val placeables = item.placeables
                    val count = placeables.size
                    for (placeableIndex in 0 until count) {
                        val placeable = placeables[placeableIndex] as Placeable
                        // placeableOffsets holds two ints per placeable, x then y, so placeable 1
                        // reads indexes 2 and 3.
                        val offsetIndex = placeableIndex * 2
                        val offsets = item.placeableOffsets
                        // The reads below take x from the high 32 bits and y from the low 32 bits
                        // of this packed offset.
                        var offset = Extensions.packInts(offsets[offsetIndex], offsets[offsetIndex + 1])
                        val reverse = item.reverseLayout
                        val vertical = item.isVertical
                        // Mirror the offset along the main axis for reversed layouts
                        if (reverse) {
                            // Only the main-axis coordinate is mirrored, y for vertical lists and
                            // x for horizontal ones: with a layout size of 500, an offset of 100
                            // and a placeable 50 long, the result is 500 - 100 - 50 = 350.
                            val x = if (vertical) {
                                (offset shr 32).toInt()
                            } else {
                                item.mainAxisLayoutSize - (offset shr 32).toInt() -
                                    (if (vertical) placeable.height else placeable.width)
                            }
                            offset = Extensions.packInts(
                                x,
                                if (vertical) {
                                    item.mainAxisLayoutSize - (offset and 0xffffffffL).toInt() -
                                        (if (vertical) placeable.height else placeable.width)
                                } else {
                                    (offset and 0xffffffffL).toInt()
                                },
                            )
                        }
                        // The item's visual offset is added after mirroring, so it is not mirrored
                        // itself.
                        val position = IntOffsetMath.plus(offset, item.visualOffset)
                        if (vertical) {
                            ViewType.placeWithLayerAt(scope, placeable, position)
                        } else {
                            ViewType.placeRelativeWithLayerAt(scope, placeable, position)
                        }
                    }
                }
                (second as ValueHolder).value
                Unit
            }

            28 -> {
                it as PopupProperties
                val context = first as Context
                val applicationContext = context.applicationContext
                val callbacks = second as ConfigurationCallbacks
                // The callbacks are registered on the application context, but the disposer keeps
                // the given context; the last case does the same with density callbacks.
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(7, context, callbacks)
            }

            else -> {
                it as PopupProperties
                val context = first as Context
                val applicationContext = context.applicationContext
                val callbacks = second as DensityCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                EffectDisposer(8, context, callbacks)
            }
        }
    }
}
