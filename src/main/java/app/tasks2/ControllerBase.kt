/*
 * Holds several unrelated roles in one abstract class, picked by the kind code and kept in the
 * single target field: service container lookups, a task pool, event posting and subscribing, a
 * keyed cache, keyframe and loader access, and media player navigation. The constructors set kind
 * and build the matching target. Each method casts target to the type its role expects, so a
 * method called on an instance of another role fails with ClassCastException. Player methods also
 * cast this to PlayerImpl and reuse target as one scratch Window, which each getWindow call fills
 * before its flags are read. Seeks go through seekInternal, whose base version only calls
 * verifyThread by way of flushState.
 */
package app.tasks2

import android.content.Context
import android.util.Pair
import animation.KeyframeSource
import bus.EventBus
import callbacks.EventDelivery
import app.features.FeatureFlags
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.instabug.library.settings.SettingsManager
import com.instabug.featuresrequest.ui.custom.n_2
import events.ErrorSubscriber
import events.EventSubscriber
import events.SubscribeCall
import events.Subscription
import functions.EventConsumer
import handlers.ErrorConsumer
import keyframes.Keyframe
import log.Logger
import androidx.media3.common.MediaItem
import media.Player
import androidx.media3.common.Timeline.Window
import mediautil.MessageHandler
import androidx.media3.common.util.Util
import models.LoaderRegistry
import models.LoginRepository
import models.MappedLoader
import models.ModelConverter
import models.SourceLoader
import observers.EventObserver
import playback.PlayerImpl
import playback.PlayerInternals
import playback.PlaylistTimeline
import refs.HolderOwner
import refs.WeakHolder
import safety.SafeCalls
import subjects.EventSubject
import tasks.PooledTask
import text.CharTable
import timing.TimeProvider
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap

abstract class ControllerBase(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : ServiceProvider, Player, KeyframeSource, LoginRepository, WeakHolder {

    /**
     * Stores the owner inside a WeakReference as target, with kind 11. The results of both
     * SettingsManager calls are discarded.
     */
    constructor(owner: HolderOwner?) : this(WeakReference<HolderOwner?>(owner), 11) {
        SettingsManager.getInstance()
        SettingsManager.getInstance().getIBGTheme()
    }

    /**
     * Kind 0 is the service container role. checkNotNull throws NullPointerException for a null
     * container, but only after the primary constructor has already stored it.
     */
    constructor(container: ServiceContainer?) : this(container, 0) {
        Preconditions.checkNotNull(container)
    }

    constructor(kind: Int) : this(null, kind) {
        // Codes not listed here, including 0, 2 and 11, get a fresh Window as target.
        when (kind) {
            3 -> target = HashMap<Any?, Any?>()
            // kind 4 has no target
            4 -> {}
            5 -> {
                val chars = CharTable.chars
                // An initial capacity of 20 matches the cap that enqueueTask enforces, so the
                // deque never has to grow.
                target = ArrayDeque<PooledTask?>(20)
            }
            8 -> target = EventSubject()
            9 -> target = ConcurrentHashMap<Any, Any>()
            10 -> target = EventBus(9)
            else -> target = Window()
        }
    }

    /**
     * Returns true only when playbackState is 3, playWhenReady is set and the suppression reason
     * is 0. verifyThread runs before playbackInfo is read.
     */
    fun isPlaying(): Boolean {
        val player = this as PlayerImpl
        if (player.playbackState() == 3 && player.playWhenReady()) {
            player.verifyThread()
            if (player.playbackInfo.suppressionReason == 0) {
                return true
            }
        }
        return false
    }

    fun enqueueTask(task: PooledTask?) {
        // Tasks beyond the cap are dropped without notice. ArrayDeque rejects null, so a null task
        // throws NullPointerException.
        val arrayDeque = target as ArrayDeque<PooledTask?>
        // the pool keeps at most 20 tasks
        if (arrayDeque.size < 20) {
            arrayDeque.offer(task)
        }
    }

    open fun postEvent(event: Any?) {
        when (this.kind) {
            8 -> {
                // Any Throwable from the subject, Errors included, is logged and swallowed, so the
                // caller never sees a posting failure.
                try {
                    (this.target as EventSubject).post(event)
                } catch (th: Throwable) {
                    com.bumptech.glide.e_2.s("IBG-Core", "Error while posting event: " + th.message, th)
                }
            }

            9 -> {
                // Key iteration over a ConcurrentHashMap is weakly consistent, so subscribers
                // added or removed during delivery cause no ConcurrentModificationException. Each
                // delivery has its own try, so one failing subscriber does not stop the rest.
                val keySet = (this.target as ConcurrentHashMap<EventSubscriber, *>).keys
                for (subscriber in keySet) {
                    val policy = SafeCalls.defaultPolicy
                    val delivery = EventDelivery(1, subscriber, event)
                    try {
                        delivery.invoke()
                    } catch (e: Exception) {
                        var message = e.message
                        if (message == null) {
                            message = ""
                        }
                        Logger.error(message, "IBG-Core", e)
                    }
                }
            }

            else -> {
                (this.target as EventBus).postEvent(event)
            }
        }
    }

    fun notifyError(throwable: Throwable) {
        val set = (this.target as ConcurrentHashMap<*, *>).keys
        // filterIsInstance copies the matching keys into a new list. Only keys that are
        // ErrorSubscribers are told, and map changes made during the loop do not affect this pass.
        val list = set.filterIsInstance(ErrorSubscriber::class.java)
        for (subscriber in list) {
            val policy = SafeCalls.defaultPolicy
            // Only Exception is caught, so an Error thrown by onError ends the loop and reaches
            // the caller.
            try {
                subscriber.onError(throwable)
            } catch (e: Exception) {
                var message = e.message
                if (message == null) {
                    message = ""
                }
                Logger.error(message, "IBG-Core", e)
            }
        }
    }

    fun seekToNext() {
        val player = this as PlayerImpl
        // An empty timeline or a playing ad skips all navigation and ends in flushState.
        if (!player.currentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline = player.currentTimeline()
            val nextIndex: Int
            if (timeline.isEmpty()) {
                nextIndex = -1
            } else {
                val windowIndex = player.currentWindowIndex()
                player.verifyThread()
                val repeatMode = player.repeatMode
                // repeat mode 1 is looked up like mode 0
                val mode = if (repeatMode == 1) 0 else repeatMode
                player.verifyThread()
                nextIndex = timeline.getNextWindowIndex(windowIndex, mode, player.shuffleEnabled)
            }
            if (nextIndex != -1) {
                // The next index is looked up a second time from a fresh currentTimeline call, and
                // this second result decides the seek. -1 means there is no window in that
                // direction.
                val currentTimeline = player.currentTimeline()
                val index: Int
                if (currentTimeline.isEmpty()) {
                    index = -1
                } else {
                    val windowIndex = player.currentWindowIndex()
                    player.verifyThread()
                    val repeatMode = player.repeatMode
                    val mode = if (repeatMode == 1) 0 else repeatMode
                    player.verifyThread()
                    index = currentTimeline.getNextWindowIndex(windowIndex, mode, player.shuffleEnabled)
                }
                if (index == -1) {
                    flushState()
                    return
                }
                // Landing on the current window passes resetPosition true, and any other window
                // passes false. Both use the position -9223372036854775807L.
                if (index == player.currentWindowIndex()) {
                    seekInternal(player.currentWindowIndex(), -9223372036854775807L, true)
                    return
                }
                seekInternal(index, -9223372036854775807L, false)
                return
            }
            // With no next window, a window that is both live and seekable is sought again at the
            // sentinel position. Anything else only reaches flushState.
            if (isCurrentWindowSeekable && isCurrentWindowLive) {
                seekInternal(player.currentWindowIndex(), -9223372036854775807L, false)
                return
            }
            flushState()
            return
        }
        flushState()
    }

    fun seekToOffset(seekCommand: Int, offsetMs: Long) {
        val player = this as PlayerImpl
        val position = player.currentPosition() + offsetMs
        player.verifyThread()
        val durationMs: Long
        // During an ad, the upper bound is the ad's own duration, taken from the shared period
        // object once getPeriodByUid has filled it, not the content duration.
        if (player.isPlayingAd()) {
            val playbackInfo = player.playbackInfo
            val periodId = playbackInfo.periodId
            val uid = periodId.periodUid
            val timeline = playbackInfo.timeline
            val period = player.period
            timeline.getPeriodByUid(uid, period)
            durationMs = Util.usToMs(period.getAdDurationUs(periodId.adGroupIndex, periodId.adIndexInAdGroup))
        } else {
            durationMs = player.duration
        }
        // Clamps into [0, duration], and an unknown duration skips the upper bound. Example:
        // position 5000 plus offset 10000 against duration 12000 gives 12000; offset -8000 gives
        // -3000, which is raised to 0.
        val clamped = Math.max(
            if (durationMs != -9223372036854775807L) Math.min(position, durationMs) else position,
            0L
        )
        seekInternal(player.currentWindowIndex(), clamped, false)
    }

    /**
     * A live window that is not seekable moves to the previous window when one exists. Otherwise the
     * previous window is used only while the position is at most maxSeekToPreviousMs, and later
     * positions restart the current window at 0.
     */
    fun seekToPrevious() {
        val player = this as PlayerImpl
        if (!player.currentTimeline().isEmpty() && !player.isPlayingAd()) {
            val timeline = player.currentTimeline()
            val previousIndex: Int
            if (timeline.isEmpty()) {
                previousIndex = -1
            } else {
                val windowIndex = player.currentWindowIndex()
                player.verifyThread()
                val repeatMode = player.repeatMode
                // repeat mode 1 is looked up like mode 0
                val mode = if (repeatMode == 1) 0 else repeatMode
                player.verifyThread()
                previousIndex = timeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleEnabled)
            }
            val hasPrevious = previousIndex != -1
            if (isCurrentWindowLive && !isCurrentWindowSeekable) {
                if (hasPrevious) {
                    // The previous index is looked up again here, and this second lookup decides
                    // where the seek goes.
                    val currentTimeline = player.currentTimeline()
                    val index: Int
                    if (currentTimeline.isEmpty()) {
                        index = -1
                    } else {
                        val windowIndex = player.currentWindowIndex()
                        player.verifyThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyThread()
                        index = currentTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleEnabled)
                    }
                    if (index == -1) {
                        flushState()
                        return
                    }
                    if (index == player.currentWindowIndex()) {
                        seekInternal(player.currentWindowIndex(), -9223372036854775807L, true)
                        return
                    }
                    seekInternal(index, -9223372036854775807L, false)
                    return
                }
                flushState()
                return
            }
            if (hasPrevious) {
                val currentPosition = player.currentPosition()
                player.verifyThread()
                // The comparison is inclusive. With maxSeekToPreviousMs at 3000, position 3000
                // still goes back a window, while 3001 restarts the current window at 0.
                if (currentPosition <= player.maxSeekToPreviousMs) {
                    val currentTimeline = player.currentTimeline()
                    val index: Int
                    if (currentTimeline.isEmpty()) {
                        index = -1
                    } else {
                        val windowIndex = player.currentWindowIndex()
                        player.verifyThread()
                        val repeatMode = player.repeatMode
                        val mode = if (repeatMode == 1) 0 else repeatMode
                        player.verifyThread()
                        index = currentTimeline.getPreviousWindowIndex(windowIndex, mode, player.shuffleEnabled)
                    }
                    if (index == -1) {
                        flushState()
                        return
                    }
                    if (index == player.currentWindowIndex()) {
                        seekInternal(player.currentWindowIndex(), -9223372036854775807L, true)
                        return
                    }
                    seekInternal(index, -9223372036854775807L, false)
                    return
                }
            }
            // Also reached when no previous window exists, so that case restarts the current
            // window at 0 rather than flushing.
            seekInternal(player.currentWindowIndex(), 0L, false)
            return
        }
        flushState()
    }

    fun setMediaItems(item: MediaItem?) {
        // ImmutableList.of rejects null, so a null item throws NullPointerException before the
        // thread check.
        val items = ImmutableList.of(item)
        val player = this as PlayerImpl
        player.verifyThread()
        val arrayList = ArrayList<Any?>()
        var i = 0
        while (i < items.size) {
            val mediaItem = items.get(i) as MediaItem
            // The player's factory turns each item into a media source, and setMediaSources
            // receives that list of sources, not the items.
            arrayList.add(player.mediaSourceFactory.createMediaSource(mediaItem))
            i++
        }
        player.setMediaSources(arrayList)
    }

    /**
     * Kind 8 role. The listener is paired with an ErrorConsumer(11) for errors, and the observer
     * registered with the subject is the one returned.
     */
    fun subscribe(listener: EventConsumer?): EventObserver {
        val errorConsumer = ErrorConsumer(11)
        val subject = this.target as EventSubject
        val observer = EventObserver(listener, errorConsumer)
        subject.subscribe(observer)
        return observer
    }

    fun registerSubscriber(subscriber: EventSubscriber): Subscription {
        val bus = this.target as EventBus
        val policy = SafeCalls.defaultPolicy
        val call = SubscribeCall(bus, subscriber, 1)
        try {
            // A failing subscribe call is only logged.
            call.invoke()
        } catch (e: Exception) {
            val message = e.message
            Logger.error(message ?: "", "IBG-Core", e)
        }
        // The subscription is read back from the bus's own map after the call. If no entry was
        // stored, the !! throws NullPointerException.
        val subscription = (bus.target as ConcurrentHashMap<EventSubscriber, Subscription>)[subscriber]
        return subscription!!
    }

    /**
     * Kind 0 role: these accessors read components of the ServiceContainer target.
     */
    val eventFlags: FeatureFlags?
        get() = (this.target as ServiceContainer).eventFlags

    val trackSelector: PreferenceStore?
        get() {
            val preferences = (this.target as ServiceContainer).preferences
            // Unlike eventFlags, this accessor runs checkComponent on the value before returning
            // it.
            ServiceContainer.checkComponent(preferences)

            return preferences
        }

    val surface: StoreListFragment?
        get() {
            val storeList = (this.target as ServiceContainer).storeList
            ServiceContainer.checkComponent(storeList)

            return storeList
        }

    fun releaseResources() {
        val scheduler = (this.target as ServiceContainer).scheduler
        ServiceContainer.checkService(scheduler)

        // The scheduler passes checkService before it is asked to release its resources.
        scheduler.releaseResources()
    }

    /**
     * Keyframe role, where target is the keyframe list.
     */
    override fun getItems(): List<*>? {
        return this.target as List<*>?
    }

    override fun hasNoContent(): Boolean {
        val list = this.target as List<*>
        // A single keyframe whose isStatic is true counts as no content, the same as an empty
        // list.
        return list.isEmpty() || list.size == 1 && (list[0] as Keyframe).isStatic()
    }

    override fun createSource(registry: LoaderRegistry?): SourceLoader? {
        // The target serves as the ModelConverter for the new MappedLoader.
        return MappedLoader(this.target as ModelConverter?, 2)
    }

    fun updatePlaylist() {
        val player = this as PlayerImpl
        player.verifyThread()
        val holders = player.holders
        val size = holders.size
        // count equals size, since an Int size never exceeds Int.MAX_VALUE.
        val count = Math.min(Int.MAX_VALUE, size)
        if (size > 0 && count != 0) {
            // The window index and content position are taken from the old playbackInfo before the
            // holders change, because the new position is derived from them.
            val oldInfo = player.playbackInfo
            val oldIndex = player.windowIndexOf(oldInfo)
            val oldPosition = player.contentPositionOf(oldInfo)
            val oldSize = holders.size
            player.pendingOperationAcks++
            player.removeHolders(count)
            // The new timeline is built from the holders that remain after removal, using the
            // current shuffle order.
            val newTimeline = PlaylistTimeline(holders, player.shuffleOrder)
            val oldTimeline = oldInfo.timeline
            var position: Pair<Any, Long>
            // When both timelines have content, the old period position is kept as long as its
            // period uid still exists in the new timeline.
            if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                val positionUs = Util.msToUs(oldPosition)
                position = oldTimeline.getPeriodPositionUs(player.target as Window, player.period, oldIndex, positionUs)
                val uid = position.first
                if (newTimeline.getIndexOfPeriod(uid) == -1) {
                    val repeatMode = player.repeatMode
                    val shuffleEnabled = player.shuffleEnabled
                    // Otherwise a following period is searched for. If one is found, playback
                    // moves to that window's default position; if not, it moves to index -1 with
                    // the sentinel position.
                    val nextIndex = PlayerInternals.resolveSubsequentPeriod(
                        player.target as Window,
                        player.period,
                        repeatMode,
                        shuffleEnabled,
                        uid,
                        oldTimeline,
                        newTimeline
                    )
                    if (nextIndex != -1) {
                        val window = player.target as Window
                        newTimeline.getWindow(nextIndex, window, 0L)
                        position = player.maskPeriodPosition(newTimeline, nextIndex, Util.usToMs(window.defaultPositionUs))
                    } else {
                        position = player.maskPeriodPosition(newTimeline, -1, -9223372036854775807L)
                    }
                }
            } else {
                // emptied means the old timeline had content and the new one has none. In that
                // case index -1 and the sentinel are used; otherwise the old index and position
                // are kept.
                val emptied = !oldTimeline.isEmpty() && newTimeline.isEmpty()
                position = player.maskPeriodPosition(
                    newTimeline,
                    if (!emptied) oldIndex else -1,
                    if (emptied) -9223372036854775807L else oldPosition
                )
            }
            var newInfo = player.maskTimeline(oldInfo, newTimeline, position)
            val state = newInfo.state
            // Example: 3 holders, count 3, oldIndex 1, new windowCount 0 and state 2. Since 1 >=
            // 0, the state becomes 4. States 1 and 4 are left as they are.
            if (state != 1 && state != 4 && count > 0 && count == oldSize && oldIndex >= newInfo.timeline.windowCount) {
                newInfo = newInfo.withState(4)
            }
            val shuffleOrder = player.shuffleOrder
            val messageHandler = player.internals.messageHandler
            // hand the removal over to the internal player
            val pending = MessageHandler.obtainPending()
            // Message 20 carries 0 and count as its two int arguments and the shuffle order as its
            // object.
            pending.message = messageHandler.handler.obtainMessage(20, 0, count, shuffleOrder)
            pending.send()
            // The third argument is true when the masked period uid differs from the one in
            // player.playbackInfo at this point.
            player.updatePlaybackInfo(
                newInfo,
                0,
                !newInfo.periodId.periodUid.equals(player.playbackInfo.periodId.periodUid),
                4,
                player.positionUsOf(newInfo),
                -1,
                false
            )
        }
    }

    // Each of these four belongs to one role, whose subclass overrides it; the base behaviour serves
    // the subclasses of the other roles, which never call it.
    open fun onRequestUpdate(controller: n_2?) {
        // Replaces whatever target the constructor built with the controller.
        target = controller
    }

    /**
     * The base version ignores all three arguments.
     */
    open fun seekInternal(windowIndex: Int, positionMs: Long, resetPosition: Boolean) = flushState()

    // getOrCreate keeps the key itself unless a subclass creates another value for it.
    open fun createValue(key: Any?): Any? = key

    /**
     * Defaults to toString, which lists the values for kind 2.
     */
    open fun describe(): String? = toString()

    fun getOrCreate(key: Any?): Any? {
        val value: Any?
        val hashMap = this.target as HashMap<Any?, Any?>
        synchronized(hashMap) {
            // Presence is decided by containsKey, not by a null result from get. A key mapped to
            // null is therefore returned as null without createValue running again.
            if (!hashMap.containsKey(key)) {
                // createValue runs while the map's lock is held, so two callers missing the same
                // key do not both create a value here. A slow createValue blocks every other
                // lookup in the meantime.
                val created = createValue(key)
                hashMap.put(key, created)
                return created
            }
            value = hashMap.get(key)
        }
        return value
    }

    override fun toString(): String {
        when (kind) {
            // Kind 2 prints values=[...] from the target list, or an empty string when the list is
            // empty. Other kinds use the inherited toString.
            2 -> {
                val sb = StringBuilder()
                val values = this.target as List<*>
                if (!values.isEmpty()) {
                    sb.append("values=")
                    sb.append(Arrays.toString(values.toTypedArray()))
                }
                return sb.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * An empty timeline gives -9223372036854775807L, which seekToOffset treats as an unknown
     * duration. Otherwise the current window's duration is converted from microseconds to
     * milliseconds.
     */
    val duration: Long
        get() {
            val player = this as PlayerImpl
            val timeline = player.currentTimeline()
            if (timeline.isEmpty()) {
                return -9223372036854775807L
            }
            return Util.usToMs(timeline.getWindow(player.currentWindowIndex(), this.target as Window, 0L).durationUs)
        }

    /**
     * Only calls verifyThread, and the seek methods end here when they do not seek.
     */
    fun flushState() {
        (this as PlayerImpl).verifyThread()
    }

    /**
     * Checks, after the thread check, whether bit number command is set in availableCommands.
     */
    fun isRendererEnabled(command: Int): Boolean {
        val player = this as PlayerImpl
        player.verifyThread()
        return player.availableCommands.flags.bits.get(command)
    }

    /**
     * Each of these three flags fills the shared target Window for the current window, so reading
     * them one after another overwrites it each time. An empty timeline gives false.
     */
    val isCurrentWindowLive: Boolean
        get() {
            val player = this as PlayerImpl
            val timeline = player.currentTimeline()
            return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), this.target as Window, 0L).isLive()
        }

    val isCurrentWindowSeekable: Boolean
        get() {
            val player = this as PlayerImpl
            val timeline = player.currentTimeline()
            return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), this.target as Window, 0L).isSeekable
        }

    val isCurrentWindowDynamic: Boolean
        get() {
            val player = this as PlayerImpl
            val timeline = player.currentTimeline()
            return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), this.target as Window, 0L).isDynamic
        }

    /**
     * context, clock and settings are returned without a check, while signals and config go
     * through checkService.
     */
    override fun context(): Context? {
        return (this.target as ServiceContainer).context
    }

    override fun clock(): TimeProvider? {
        return (this.target as ServiceContainer).clock
    }

    override fun settings(): SettingsManager? {
        return (this.target as ServiceContainer).settings
    }

    override fun signals(): Signals? {
        val signals = (this.target as ServiceContainer).signals
        ServiceContainer.checkService(signals)

        return signals
    }

    /**
     * Returns the scheduler, the same one that releaseResources releases.
     */
    override fun config(): Scheduler? {
        val scheduler = (this.target as ServiceContainer).scheduler
        ServiceContainer.checkService(scheduler)

        return scheduler
    }
}
