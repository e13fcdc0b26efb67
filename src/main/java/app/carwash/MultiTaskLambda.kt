/*
 * Dispatches on switchId to one of many unrelated small actions, reading receiver and argument by
 * casting them to whatever types the chosen branch expects. The actions include initializing,
 * writing to and reacting to feature events on log stores, keeping a job's listener ids in step
 * with a filter, choosing proxies, and passing fetched configuration on to handlers. Others
 * resolve ViewModel provider factories, update layout, accessibility and text-selection state, and
 * locate a preferences datastore file. Instances keep no state beyond the three constructor
 * values, but every caller must pair a switchId with values of the types that branch casts to, or
 * a ClassCastException is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.carwash

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.anr.BackgroundAnrPlugin
import app.anr.ServiceLocator
import app.background.ReproConfigProvider as ConfigProvider
import app.background.ReproJob
import app.background.ReproTask
import app.clips.files.LogProcessor
import util.IssueReporter as Diagnostics
import app.util3.InstabugLogger
import app.contacts.ContactsListFragment
import app.features.FeatureEvent
import app.features.FeaturesFetchedEvent
import app.features.FeatureFlags
import app.game.GameFragment
import app.inbox.InboxFragment
import androidx.fragment.app.Fragment as ItemActionHandler
import app.ordering.ui.OrderFragment
import app.ordering.ui.OrderItemFragment
import app.rating.KeyboardDurationDetector
import app.rating.RatingController
import app.registration.RegistrationHandler
import app.registration.locator.RegistrationServiceLocator
import app.repro.ConfigurationsHandlerDelegate
import logging.IBGLogger as Logger2
import app.values.FloatValueHandler
import app.crashlocator.CrashServiceLocator
import crash.early.EarlyCrashController
import java.io.File
import java.lang.ref.WeakReference
import java.net.Proxy
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * switchId picks the branch in invoke and decides how receiver and argument are read; for example,
 * 0 requires a LogStore receiver and an OldHubDirectories argument.
 */
class MultiTaskLambda(val switchId: Int, val receiver: Any?, val argument: Any?) : Function0<Any?> {

    /**
     * Fixes switchId to 11, so invoke calls markTransitionComplete on target with entry; flag is
     * accepted but neither stored nor read.
     */
    constructor(target: U3.o_2, entry: U3.m_2, flag: Boolean) : this(11, target, entry)

    /**
     * A URL with no host gets Proxy.NO_PROXY without asking any selector; otherwise the selector
     * reached through receiver decides, and a null or empty answer falls back to Proxy.NO_PROXY.
     */
    fun selectProxies(): List<Proxy> {
        val url = (argument as zj.o_2).h()
        if (url.host == null) {
            return Aj.b_2.l(Proxy.NO_PROXY)
        }
        val proxiesOrNull = ((receiver as Dj.n_2).e as zj.a_2).j.select(url)
        if (!proxiesOrNull.isNullOrEmpty()) {
            return Aj.b_2.w(proxiesOrNull)
        }
        return Aj.b_2.l(Proxy.NO_PROXY)
    }

    /**
     * Branches with an explicit return give that value; branches 1 to 4, 6, 8, 11, 13 to 15, 18,
     * 19 and 23 fall through to the trailing Unit.
     */
    override fun invoke(): Any? {

        when (switchId) {

            0 -> {
                val store = receiver as LogStore
                val opsDir = argument as OldHubDirectories

                // Any exception from startIfEnabled() is captured here rather than thrown to the
                // caller; operations is assigned first so startIfEnabled() runs with the new
                // directory set.
                val result = runCatching {
                    Logger2.debug("[Hub] ${store.getLabel()} data store is being initialized with ops dir $opsDir")
                    store.operations = opsDir
                    store.startIfEnabled()
                    true
                }
                // The captured result goes to getOrLog together with false and an error message,
                // and whatever getOrLog returns must be a Boolean for the cast to succeed.
                return InstabugLogger.getOrLog(
                    12, result, false,
                    "[Hub] Error while initializing ${store.getLabel()} data store."
                ) as Boolean
            }

            1 -> {
                val store = receiver as LogStore
                val directory = argument as AnimationVisibility
                val result = runCatching {
                    Logger2.debug("[Hub] Inserting log in ${store.getLabel()} data store")
                    // The insert operation is built from the directory and the store's settings,
                    // and the value returned by execute is discarded.
                    store.execute(FeedImageLoader(0, directory, store.settings), LogProcessor(0))
                }
                // A failure is logged only, and the branch returns Unit either way.
                InstabugLogger.logFailure(6, result, "[Hub] Error while store log in ${store.getLabel()} data store.", null)
            }

            // Branches 2 and 3 share this code and differ only in which feature flag gates the
            // store.
            2, 3 -> {
                val store = receiver as LogStore
                val feature = store.getLabel()
                val event = argument as FeatureEvent
                Logger2.debug("[Hub] $feature data store received event $event")

                // Any event other than FeaturesFetchedEvent is logged and then ignored.
                if (event is FeaturesFetchedEvent) {
                    val result = runCatching {

                        // takeIf yields the store when the flag is on and null when it is off, and
                        // the null check below uses that to choose between processing and
                        // deleting.
                        val enabledStore = if (switchId == 2) {
                            store.takeIf { FeatureFlags.isFeatureEnabled("INSTABUG_LOGS") }
                        } else {
                            store.takeIf { FeatureFlags.isFeatureEnabled("NETWORK_LOGS") }
                        }

                        if (enabledStore != null) {
                            Logger2.info("[Hub] ${feature}feature is enabled, initializing")
                            enabledStore.processLogs()
                        } else {
                            Logger2.info("[Hub] $feature feature is disabled, deleting ...")
                            // On the disabled path, a FileOperation built from the store's
                            // settings runs; the log line above calls this deleting.
                            store.execute(FileOperation(store.settings, 0), LogProcessor(0))
                        }
                    }
                    // As in branch 1, an exception in either path is logged and not rethrown.
                    InstabugLogger.logFailure(6, result, "[Hub] Error while handing $feature feature state changes.", null)
                }
            }

            // Adds the provider's id to the job's listeners when the filter accepts the provider
            // and removes it when the filter rejects it.
            4 -> {
                val store = argument as ReproJob
                val action = store.filter()
                val provider = receiver as ConfigProvider
                val ids = store.listeners

                if (action.invoke(provider) as Boolean) {
                    // Because the id is added only when absent, repeated accepting calls leave a
                    // single copy.
                    if (provider.id() !in ids) {
                        ids.add(provider.id())
                    }
                } else {
                    if (provider.id() in ids) {
                        ids.remove(provider.id())
                    }
                }

                // The job runs whether or not the listener collection changed.
                store.runJob()
            }

            5 -> {
                return selectProxies()
            }

            // handleConfiguration receives the fetched response first, so onFeaturesFetched runs
            // only after it returns, and an exception there skips onFeaturesFetched.
            6 -> {
                val handler = (CrashServiceLocator.configurationsHandler.value as ConfigurationsHandlerDelegate)
                val args = receiver as FeaturesFetchedEvent
                handler.handleConfiguration(args.response)
                EarlyCrashController.onFeaturesFetched(argument as EarlyCrashController)
            }

            // Reading value forces the Lazy; the owner's own default factory is used when it has
            // one, and the fragment's factory otherwise.
            7 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ContactsListFragment).defaultViewModelProviderFactory
            }

            8 -> {
                (receiver as M0.b_2).W.invoke(argument as M0.c_2)
            }

            // The same lookup as branch 7, with the fallback factory taken from a Fragment
            // receiver.
            9 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as ItemActionHandler).defaultViewModelProviderFactory
            }

            // The same lookup, with GameFragment as the fallback.
            10 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as GameFragment).defaultViewModelProviderFactory
            }

            // This is the branch the secondary constructor selects.
            11 -> {
                (receiver as U3.o_2).markTransitionComplete(argument as U3.m_2)
            }

            // The same lookup, with InboxFragment as the fallback.
            12 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as InboxFragment).defaultViewModelProviderFactory
            }

            // Any exception from the block below is reported as a non-fatal and logged instead of
            // being thrown.
            13 -> {
                val controller = receiver as RatingController
                val activity = argument as Activity

                runCatching {
                    // On API 30 and above a detector is attached; below 30 the branch only logs
                    // that detection is skipped.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val holder = controller.detectorHolder
                        // The detector is held only through a WeakReference, so one that has been
                        // collected reads as null and is recreated for the given activity on the
                        // next call.
                        val reference = holder.detectorRef as WeakReference<*>?
                        if ((reference?.get() as KeyboardDurationDetector?) == null) {
                            holder.detectorRef = WeakReference(KeyboardDurationDetector(activity, holder))
                        }
                    } else {
                        com.bumptech.glide.e_2.q("IBG-Core", "Skipping keyboard duration detection")
                    }
                }.exceptionOrNull()?.let {
                    val errorMessage = "Error while initializing RatingDialogDetection $it"
                    Diagnostics.reportNonFatal(0, errorMessage, it)
                    com.bumptech.glide.e_2.s("IBG-Core", errorMessage, it)
                }
            }

            // This mirrors branch 6, using the ANR service locator and plugin.
            14 -> {
                val handler = (ServiceLocator.configurationsHandler.value as ConfigurationsHandlerDelegate)
                val args = receiver as FeaturesFetchedEvent
                handler.handleConfiguration(args.response)
                BackgroundAnrPlugin.onFeaturesFetched(argument as BackgroundAnrPlugin)
            }

            // argument must be a boxed Float, so a Double or an Int fails this cast.
            15 -> {
                val args = argument as Float
                (receiver as FloatValueHandler).handle(args)
            }

            // The same lookup, with OrderFragment as the fallback.
            16 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrderFragment).defaultViewModelProviderFactory
            }

            // The same lookup, with OrderItemFragment as the fallback.
            17 -> {
                val owner = (argument as Lazy<*>).value as ViewModelStoreOwner
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (receiver as OrderItemFragment).defaultViewModelProviderFactory
            }

            // The two arms do the same steps and differ only in whether the item's D0 block or
            // null is passed as the last argument to d0.
            18 -> {
                val coordinate = receiver as h1.O_2
                val parent = coordinate.a().M
                // D is taken from the parent when one exists; otherwise placementScope comes from
                // what h1.J_2.a returns, cast to i1.w_2.
                val layoutScope = parent?.D ?: (h1.J_2.a(coordinate.a) as i1.w_2).placementScope

                val item = argument as h1.N_2
                val placeBlock = item.D0
                if (placeBlock == null) {
                    val placeable = coordinate.a()
                    val position = item.E0
                    val zIndex = item.F0
                    f1.T_2.a(layoutScope, placeable)
                    placeable.d0(C1.h_2.c(position, placeable.e), zIndex, null)
                } else {
                    val placeable = coordinate.a()
                    val position = item.E0
                    val zIndex = item.F0
                    f1.T_2.a(layoutScope, placeable)
                    placeable.d0(C1.h_2.c(position, placeable.e), zIndex, placeBlock)
                }
            }

            // Nothing happens when g() returns null.
            19 -> {
                val holder = receiver as h1.s0_2
                val block = holder.a.g()
                if (block != null) {
                    val node = argument as h1.S_2
                    block.invoke(h1.Q_2(node))
                }
            }

            20 -> {
                val value = (receiver as w0.E_2<*>).value as i0.w_2
                val state = argument as i0.e_2
                val keyIndexMap = A4.g_2((state.c.f as h0.C_2<*>).value as IntRange, value)
                return i0.x_2(state, value, keyIndexMap)
            }

            21 -> {
                return i1.b(receiver as i1.w_2, argument as KeyEvent)
            }

            // Removing the view from holderToLayoutNode returns the node it mapped to, and that
            // node is the key removed from layoutNodeToHolder, so both maps drop the pair
            // together.
            22 -> {
                val handler = (receiver as i1.w_2)
                val view = argument as F1.u_2
                handler.androidViewsHandler.removeViewInLayout(view)
                handler.androidViewsHandler.layoutNodeToHolder.remove(
                    handler.androidViewsHandler.holderToLayoutNode.remove(view)
                )
                // 0 is View.IMPORTANT_FOR_ACCESSIBILITY_AUTO.
                view.importantForAccessibility = 0
                return Unit
            }

            // Compares the current values from the holder's two Function0 producers with the last
            // ones recorded in c and d, and refreshes bounds and nodes only when either has moved.
            23 -> {
                val holder = receiver as i1.Q0_2
                val state1 = holder.e
                val state2 = holder.f
                val lastX = holder.c
                val lastY = holder.d

                // A missing producer or no recorded value counts as no change; for example, lastX
                // null gives x1 = 0f.
                val x1 = if (state1 != null && lastX != null)
                    ((state1.a as Function0<*>).invoke() as Number).toFloat() - lastX
                else 0f

                val x2 = if (state2 != null && lastY != null)
                    ((state2.a as Function0<*>).invoke() as Number).toFloat() - lastY
                else 0f

                // If a producer returns 5f and lastX is 5f, x1 is 0f, so the refresh runs only
                // when the other delta is nonzero.
                if (x1 != 0f || x2 != 0f) {

                    with(argument as i1.I_2) i@{
                        val node = D(holder.a)

                        val parentNode = t().c(this@i.n) as i1.S0_2?
                        if (parentNode != null) {
                            try {
                                val info = this@i.o
                                if (info != null) {
                                    info.a.setBoundsInScreen(k(parentNode))
                                }
                            } catch (e: IllegalStateException) {
                                // The bounds are left as they were.
                            }
                        }
                        this@i.d.invalidate()

                        val newNode = t().c(node) as i1.S0_2?
                        val layoutNode = newNode?.a?.c
                        // The per-node updates and the call to z happen only when the node looked
                        // up again has a non-null a.c.
                        if (layoutNode != null) {
                            if (state1 != null) {
                                this@i.q.i(node, state1)
                            }
                            if (state2 != null) {
                                this@i.r.i(node, state2)
                            }

                            z(layoutNode)
                        }
                    }
                }

                // The producers are invoked again here instead of reusing the earlier readings,
                // and each value is stored so the next call measures from it.
                if (state1 != null)
                    holder.c = (state1.a as Function0<*>).invoke() as Float

                if (state2 != null)
                    holder.d = (state2.a as Function0<*>).invoke() as Float

            }

            24 -> {
                val bounds = receiver as O0.d_2?
                if (bounds != null) {
                    return bounds
                }

                // A non-null receiver wins; otherwise a value is built only when it.tail.isAttached is
                // true, and null is returned when it is not.
                return ((argument as h1.f0_2).takeIf {
                    it.tail.isAttached
                }?.let {
                    O0.d_2(0f, 0f, it.size.width.toFloat(), it.size.height.toFloat())
                })
            }

            // Passes a w1.l_2 built from the event's d to handler.u and always reports true.
            25 -> {
                val handler = receiver as l0.X_2
                val event = argument as w1.m_2
                val cursor = w1.l_2(event.d)
                handler.u.invoke(cursor)
                return true
            }

            // Both paths return true, and when c is null the first path does nothing.
            26 -> {
                val handler = (receiver as l0.X_2)

                if (handler.b()) {
                    handler.c?.let { (it as i1.r0_2).b() }
                } else {
                    val k = N0.l_2.e
                    val e = argument as N0.t_2
                    e.a(k)
                }

                return true
            }

            // The task is updated first, then the configuration handler gets the string, and only
            // after that does refresh run with this handler.
            27 -> {
                val url = argument as String
                val handler = receiver as RegistrationHandler

                val task = handler.reproTask.value as ReproTask
                task.onConfigurationsChanged(RegistrationServiceLocator.currentState())
                val delegateRegisteredListener = RegistrationServiceLocator.configurationsHandler.value as ConfigurationsHandlerDelegate
                delegateRegisteredListener.handleConfiguration(url)
                RegistrationHandler.refresh(handler)

                return Unit
            }

            // Computes a position for the dragged selection handle. The handle's text offset is
            // mapped and clamped, its line is found, and the drag's x is clamped to that line. If
            // any check fails, the fallback at the end is returned.
            28 -> {
                val size = ((argument as w0.a0_2<*>).value as C1.j).a
                val target = receiver as q0.Q_2
                val dragPosition = target.g()
                val offset: Long = run computeOffset@{
                    if (dragPosition != null) {
                        val untransformedText = target.d?.a?.a
                        if (untransformedText != null && untransformedText.a.length != 0) {
                            val handle = target.o.value as l0.K_2?
                            val handleIndex = if (handle == null) -1 else q0.U_2.`$SwitchMap$l0$K_2`[handle.ordinal]
                            // The index is -1 when there is no handle, and that leads to the
                            // fallback.
                            if (handleIndex != -1) {
                                // The selection is packed into a long: start in the high half, end in the low half.
                                val selection = target.j().b
                                // Indexes 1 and 2 read the selection start and 3 reads the end;
                                // any other index throws.
                                val rawOffset = when (handleIndex) {
                                    1, 2 -> (selection shr 32).toInt()
                                    3 -> (selection and 0xffffffffL).toInt()
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                val layoutProxy = target.d?.d()
                                if (layoutProxy != null) {
                                    val text = target.d?.a?.a
                                    if (text != null) {
                                        val mappedOffset = target.b.b(rawOffset)
                                        // With 10 characters of text, a mapped offset of 12
                                        // becomes 10.
                                        val clampedOffset = mappedOffset.coerceIn(0, text.a.length)
                                        val x = O0.c_2.d(layoutProxy.d(dragPosition.a))

                                        val layout = layoutProxy.a
                                        val lineIndex = layout.e(clampedOffset)
                                        val lineStart = layout.f(lineIndex)
                                        val lineEnd = layout.g(lineIndex)
                                        // Taking min and max lets the range work whichever way the
                                        // ends are ordered, so 80 and 20 give the range 20..80.
                                        val clampedX = x.coerceIn(min(lineStart, lineEnd), max(lineStart, lineEnd))
                                        // The clamped point is used when C1.j.a(size, 0L) holds,
                                        // or when x lies at most half the width (the high 32 bits
                                        // of size) from it; with width 40, x may lie up to 20
                                        // away.
                                        if (C1.j.a(size, 0L) || !(abs(x - clampedX) > (size shr 32).toInt() / 2)) {
                                            val paragraphs = layout.b
                                            val top = paragraphs.d(lineIndex)
                                            // The y value is the line's vertical midpoint: a top
                                            // of 100 and b(lineIndex) of 140 give 120.
                                            return@computeOffset r6.t5.a(clampedX, (paragraphs.b(lineIndex) - top) / 2 + top)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both packed coordinates are NaN, i.e. no position.
                    9205357640488583168L
                }

                return O0.c_2(offset)
            }

            else -> {
                // Every switchId not matched above lands here, including negative values and
                // values above 28.
                val context = receiver as Context
                val name = (argument as q2.b_2).a
                // A name of settings gives filesDir/datastore/settings.preferences_pb under the
                // application context.
                val filename = "$name.preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/$filename")
            }

        }

        // Only branches without a return of their own reach this line.
        return Unit
    }
}
