/*
 * One function object serves many unrelated callbacks. The kind fixed at construction picks a
 * branch of invoke, and that branch casts both target and the argument p1 to the types it needs. A
 * mismatched pairing fails with ClassCastException when the function is called, not when it is
 * constructed. Most branches act only for their side effect and return Unit. Kind 0 returns null,
 * and kinds 1, 2, 4, 5, 14, 15 and 16 return values. handleOverflowMenu sits outside invoke and
 * assumes target is an OrderFragment.
 */
package app.carwash2

import android.location.Location
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import app.cache.DiskCache
import app.screens.ContinueAction as SimpleCallback
import app.carwash3.StoreNavigationMapFragment
import app.clips.state.ClipsState
import app.clips.ui.ExoPlayerEffect
import app.compose2.LazyRowScope
import app.compose2.intervals
import app.compose2.SlotEntry
import app.composeruntime.ComposableBlock
import androidx.compose.runtime.MutableIntState as QuantityState
import app.core2.ActionType
import app.core2.Dialogs
import app.core2.ScreenType
import app.dialog.field.FieldDialog
import com.torlarel.app.ordering.ui.KeyboardCallback as DoneAction
import app.location.LocationManager
import app.loyalty.OpenUrlEvent as PhoneValidated
import app.loyalty.OpenUrlEvent as EmailValidated
import app.ordering.ui.OrderFragment
import app.ordering.ui.OverflowMenu
import androidx.fragment.app.FragmentManager
import app.ordering.ui.SectionItemAccessor as SuggestionItemAccessor
import app.ordering.ui.SuggestionItemContent
import androidx.navigation.Navigation
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.login.v2.LoginSignUpMainFragment
import com.torlarel.app.login.v3.LoginLandingFragment
import com.torlarel.app.model.Feature
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.ordering.models.Suggestions
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Ref

class ActionHandler(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A false argument shows nothing. Either way this branch returns null, while the
                // other side-effect branches return Unit.
                if (p1 as Boolean)
                    Dialogs.showDoneDialog("Success!", "Your car wash is queued.\n\nPlease stay alert and safely pull forward into the wash bay when it's your turn. Remember to ensure all windows are up and doors are closed before the wash starts.\n\nEnjoy your car wash!", R.raw.animtion_car_wash_success, (target as CarWashFragment).context, SimpleCallback(14))
                return null
            }
            1 -> {
                // p1 is an index into the clip list, so an index outside it throws
                // IndexOutOfBoundsException.
                return (target as ClipsState).clips[p1 as Int].id
            }
            2 -> {
                // p1 is ignored, and only the player is wrapped.
                return ExoPlayerEffect(target as ExoPlayer, 0)
            }
            3 -> {
                val dialog = target as FieldDialog
                dialog.fragment?.let {
                    // The string argument becomes a website feature route. If the listener or its
                    // activity is null, nothing navigates, but the back callback is still
                    // disabled.
                    val route = Feature(p1 as String, ActionType.WEBSITE.routeType)
                    it.backCallback.isEnabled = false
                    it.actionListener?.activity?.navigateToFeature(route, null)
                }
                return Unit
            }
            4 -> {
                // Printing a placeholder for the collection itself keeps a self-containing
                // collection from recursing forever when it is printed. Null elements print as
                // "null".
                return if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            }
            5 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                // Key and value each get the same self-reference check. For example, key "a" whose
                // value is this map prints "a=(this Map)".
                return StringBuilder().append(entry.key.let { if (it === map) "(this Map)" else it.toString() }).append('=').append(entry.value.let { if (it === map) "(this Map)" else it.toString() }).toString()
            }
            6 -> {
                (target as LocationManager).lastLocation = p1 as Location?
                return Unit
            }
            7 -> {
                val fragment = target as LoginSignUpMainFragment
                // requireView throws if the fragment has no view at the moment of the call, and
                // the same holds in kind 8.
                Navigation.findNavController(fragment.requireView()).navigate(EmailValidated(p1 as String))
                return Unit
            }
            8 -> {
                val fragment = target as LoginLandingFragment
                Navigation.findNavController(fragment.requireView()).navigate(PhoneValidated(p1 as String))
                return Unit
            }
            9 -> {
                val info = p1 as RouteInfo
                // The cast is safe, so outside a MainActivity the route is dropped silently.
                val activity = (target as OrderFragment).requireActivity() as? MainActivity
                activity?.navigateToFeature(Feature(info), ScreenType.SECONDARY)
                return Unit
            }
            10 -> {
                val scope = p1 as LazyRowScope
                val items = (target as Suggestions).items
                val size = items.size
                val contentType = SuggestionItemAccessor(1, items)
                val itemContent = SuggestionItemContent(items, 0)
                val block = ComposableBlock(-632812321, itemContent, true)
                val entry = SlotEntry(contentType, block)
                // size is read once here and passed as the interval's item count, with one shared
                // content block for all suggestions.
                scope.intervals.addInterval(size, entry)
                return Unit
            }
            11 -> {
                (target as DoneAction).invoke()
                return Unit
            }
            12 -> {
                (target as QuantityState).intValue = p1 as Int
                return Unit
            }
            13 -> {
                (target as StoreNavigationMapFragment).binding.content.progressBar.visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
                return Unit
            }
            14 -> {
                (target as (Any?) -> Any?).invoke(p1)
                // The original argument is returned, so the wrapped function runs only for its
                // side effect and its result is discarded.
                return p1
            }
            15 -> {
                // Reports false only for the first null value seen.
                val seen = target as Ref.BooleanRef
                // For example, values 1, null, null give true, false, true. The flag is set on the
                // first null, so later nulls pass.
                if (!seen.element && p1 == null) {
                    seen.element = true
                    return false
                }
                return true
            }
            16 -> {
                // This yields null for a group that took no part in the match.
                return (target as MatchGroupCollection)[p1 as Int]
            }
            else -> {
                (target as DiskCache).done = true
                return Unit
            }
        }
    }

    /**
     * Kind 9: the order basket's navigation icon (OrderSectionComposables.renderOrderBasket). The
     * menu's info sits under its categories, so MenuInfo goes back one screen; ExitTop pops the
     * whole back stack, back to the tab's root screen.
     */
    fun handleOverflowMenu(menu: OverflowMenu) {
        val fragment = target as OrderFragment
        when (menu) {
            OverflowMenu.MenuInfo -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            OverflowMenu.ExitTop -> {
                val manager = fragment.parentFragmentManager
                // With an empty back stack there is no entry 0 to pop to, so the press falls back
                // to the dispatcher, as MenuInfo does.
                if (manager.backStackEntryCount > 0) {
                    // Popping inclusively to the first entry's id removes that entry and every
                    // entry above it.
                    manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else {
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
