/*
 * Uses one untyped target in three roles. As an ObjectScatterMap it is a multimap from keys to
 * scopes: a key holds one scope directly, or a MutableSetBox once a second distinct scope arrives.
 * As a DisposableRef it is disposed on release, and as a MainActivity it receives the
 * MainNavigator navigation calls. Each method casts target to the type it needs, so the instance
 * must be built with the matching target or the cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import io.reactivex.internal.disposables.DisposableHelper as DisposableState
import app.observers.DisposableRef
import app.navigator.MainNavigator
import app.scatter.MutableSetBox
import app.scatter.ObjectScatterMap
import app.listeners.ListenerHolder
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.core2.Dialogs
import app.core2.HomeTab
import app.core2.ScreenType
import app.core2.TransitionType
import app.main.actions.ShareCoroutine
import app.main.actions.TopBarStateHandler
import app.screens.ActivityHolder
import com.instabug.bug.m_2
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.ShareFragment
import db.FeatureRegistry
import com.instabug.library.model.Attachment.Type as BugReportExtras
import coroutines.CoroutineLauncher
import app.coroutines.PermissionRequest as ShowSettingsAction

class MainActivityController(
    var target: Any?,
) : MainNavigator {
    companion object {
        var instance: MainActivityController? = null

        /**
         * The video is attached only when a URI is given and m_2.e().a is non-null; the reporting
         * screen still opens without it whenever there is a current activity.
         */
        fun openBugReport(videoUri: Uri?) {
            if (videoUri != null && m_2.e().a != null) {
                m_2.e().a.a(videoUri, BugReportExtras.EXTRA_VIDEO, false)
            }

            val activity = ActivityHolder.instance.currentActivity

            if (activity != null) {
                val intent =
                    Intent(
                        activity.applicationContext,
                        ReportingContainerActivity::class.java,
                    )
                intent.putExtra("com.instabug.library.process", 167)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Gives the add, remove and removeScope methods an empty map to work on.
     */
    constructor() : this(ObjectScatterMap())

    // Leaves the target unset
    constructor(marker: Int) : this(null)

    /**
     * Example: adding scope A to a new key stores A itself; adding B wraps A and B in a
     * MutableSetBox; adding A again to a key holding only A leaves it unchanged.
     */
    fun add(key: Any, scope: Any) {
        val map = target as ObjectScatterMap
        // A negative index means the key is absent; its bitwise inverse is the free slot to fill.
        val index = map.findInsertIndex(key)
        val isNew = index < 0
        val existing = if (isNew) null else map.values[index]
        val newValue: Any =
            if (existing != null) {
                if (existing is MutableSetBox) {
                    existing.add(scope)
                    existing
                } else if (existing !== scope) {
                    val set = MutableSetBox()
                    set.add(existing)
                    set.add(scope)
                    set
                } else {
                    existing
                }
            } else {
                scope
            }
        if (isNew) {
            // For example, -5 inverts to slot 4.
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
            return
        }
        map.values[index] = newValue
    }

    /**
     * Disposes target only if it is not already disposed; a null target is allowed, and the
     * registry is deactivated and its listener cleared either way.
     */
    fun release() {
        val disposable = target as DisposableRef?
        if (disposable != null && !disposable.isDisposed) {
            DisposableState.dispose(disposable)
        }
        val registry = FeatureRegistry.getInstance()
        registry.active = false
        val listenerHolder = registry.listenerHolder as ListenerHolder?
        if (listenerHolder != null) {
            listenerHolder.listener = null
        }
    }

    /**
     * Returns true only if scope was really removed; a single stored scope is matched with ==,
     * while removeScope matches with identity.
     */
    fun remove(key: Any, scope: Any): Boolean {
        val map = target as ObjectScatterMap
        val value = map.get(key) ?: return false
        if (value is MutableSetBox) {
            val removed = value.remove(scope)
            // Drops the key once its set empties, so no empty set stays in the map.
            if (removed && value.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        if (value == scope) {
            map.remove(key)
            return true
        }
        return false
    }

    fun removeScope(scope: Any) {
        val map = target as ObjectScatterMap
        val metadata = map.metadata
        // With size - 2 as the last group, the final metadata word is never scanned, and a map
        // with fewer than two words is skipped.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var word = metadata[group]
                // Each metadata word holds eight control bytes; a byte below 0x80 marks a used slot
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every group before lastIndex and 7 for the last: at group ==
                    // lastIndex, 0.inv() is -1 and ushr 31 gives 1.
                    val slotsInGroup = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slot in 0 until slotsInGroup) {
                        // The low byte of word is the current slot's control byte; the shift below
                        // moves the next slot's byte into place.
                        if ((word and 0xffL) < 128L) {
                            val index = (group shl 3) + slot
                            val value = map.values[index]
                            val empty =
                                if (value is MutableSetBox) {
                                    value.remove(scope)
                                    value.isEmpty()
                                } else {
                                    // A lone scope is removed only if it is the same object.
                                    value === scope
                                }
                            if (empty) {
                                map.removeValueAt(index)
                            }
                        }
                        word = word shr 8
                    }
                    // Only the last group has fewer than eight slots, so the scan stops after it.
                    if (slotsInGroup != 8) {
                        return
                    }
                }
                if (group == lastIndex) {
                    return
                }
                group++
            }
        }
    }

    /**
     * Each navigation call below casts target to MainActivity, so these need the activity as
     * target.
     */
    override fun handleBack() {
        (target as MainActivity).onBackPressedDispatcher.onBackPressed()
    }

    override fun openInbox() {
        (target as MainActivity).openTab(HomeTab.INBOX)
    }

    override fun openStoreFilters() {
        (target as MainActivity).openTab(HomeTab.STORE_FILTERS)
    }

    override fun openShareDiscount() {
        (target as MainActivity).apply {
            val title = getString(R.string.share_discount_title)

            pushFragment(
                ShareFragment(
                    subtitle = title,
                    tracker = TopBarStateHandler(this),
                    discountData = selectedDiscount,
                    screenType = ScreenType.SECONDARY,
                ),
                tag = "share_fragment",
                transitionType = TransitionType.SlideUp,
            )
        }
    }

    override fun showLauncherDialog() {
        (target as MainActivity).apply {
            // The listener is a ShowSettingsAction bound to this activity.
            Dialogs.showDeleteMessagesDialog(
                multipleUnRead = true,
                context = this,
                listener = ShowSettingsAction(this),
            )
        }
    }

    override fun startShareCoroutine() {
        (target as MainActivity).apply {
            // Hands the launcher the activity's lifecycleScope and a ShareCoroutine with a null
            // second argument.
            CoroutineLauncher.launch(
                scope = lifecycleScope,
                block = ShareCoroutine(this, null),
            )
        }
    }
}
