/*
 * Packs many unrelated single-argument callbacks into one Function1 whose branch is picked by
 * kind, with first and second holding the captured objects that branch needs and value being the
 * argument the caller passes in. Some branches react to data (scanned barcodes, a picked media
 * Uri, a loading flag, a login state pair, a location, place predictions, a store list), while
 * others attach a player, lifecycle observer or player listener and return a disposer object for
 * the caller to keep. Each branch casts first, second and value to fixed types, so the kind given
 * at construction must match the objects supplied, or the call throws ClassCastException. Branches
 * that start longer work hand it to a coroutine launched in the owning fragment, activity or view
 * model scope.
 */
package app.base

import android.app.Dialog
import android.location.Location
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.binding.LoginSignUpBinding
import app.binding.RtToolbarNewBinding
import app.callbacks2.CallbackAdapter
import app.clips.actions.ClipsViewModel
import app.clips.actions.UploadJob
import com.google.android.gms.maps.model.LatLng
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewManager
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.clips.models.MediaInfo
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.map.model.Route
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.Feature
import com.torlarel.app.store.models.AppliedFiltersData
import events.SingleLiveEvent
import haptics.VibrationEffects
import json.JsonConverter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.TaskCompleteListener
import logging.AppLog
import login.LoginStateJob
import androidx.activity.OnBackPressedDispatcher as BackNavigator
import app.network.RtService.Companion.rtService
import player.LifecycleCallbackObserver
import player.ObserverDisposer
import player.PlayerEventCallback
import player.PlayerListener
import app.clips.ui.ExoPlayerEffect as PlayerReleaser
import player.PlayerViewDisposer
import refresh.SwipeRefreshFragment
import app.discounts.DiscountListFragment as ReviewHost
import app.carwash2.QrScanFragment as CodeScannerFragment
import app.carwash3.FilterActionClickListener
import app.carwash3.StoreListMapFragment
import app.carwash3.listSheet
import app.carwash3.routeContainer
import app.carwash3.storeListContainer
import app.carwash3.StoreNavigationMapFragment as StoreMapFragment
import app.core2.Dialogs
import app.core2.ScreenType
import app.core5.createCameraUpdate
import app.core5.SnackbarHelper as SnackbarStyler

/** Single-argument callback whose behaviour is selected by [kind]. */
class CallbackDispatcher(val kind: Int, val first: Any?, val second: Any?) :
    Function1<Any?, Any?> {
    /**
     * Returns Unit for the event-handling branches, and for kinds 2, 3, 4, 6 and 8 returns a
     * disposer built from the objects it just wired together; any kind outside 0 to 17 unlocks the
     * Mutex in first with a null owner, which throws IllegalStateException if that mutex is not
     * locked at that moment.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val codes = value as List<*>
                val handled = first as Ref.BooleanRef
                val fragment = second as ScannerFragment
                // The shared BooleanRef lets a scan be handled only once: the first non-empty list
                // sets it, and later callbacks, even ones carrying codes, do nothing, so the
                // vibration and the result job run a single time per flag.
                if (codes.size > 0 && !handled.element) {
                    handled.element = true
                    val vibrator = fragment.vibrator
                    // VibrationEffect exists from API 26; older devices fall back to the duration
                    // overload with 200 ms.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffects.oneShot())
                    } else {
                        vibrator.vibrate(200L)
                    }
                    // The job gets the whole code list and runs in the fragment's lifecycleScope,
                    // so it is cancelled when that lifecycle is destroyed.
                    fragment.lifecycleScope.launch(
                        block = ScanResultJob(fragment, codes, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }

            1 -> {
                val codes = value as List<*>
                val handled = first as Ref.BooleanRef
                val fragment = second as CodeScannerFragment
                // Same once-only guard as kind 0, but the result is sent to the network instead of
                // a local job.
                if (codes.size > 0 && !handled.element) {
                    handled.element = true
                    // The vibrator is nullable here, and !! throws if it was never set before the
                    // first scan arrives.
                    val vibrator = fragment.vibrator!!
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffects.oneShot())
                    } else {
                        vibrator.vibrate(200L)
                    }
                    // Fails fast if the fragment's service is not initialized.
                    fragment.rtService
                    val service = rtService
                    val params: MutableMap<String, String> = LinkedHashMap()
                    // Only the first code's raw value is sent, under the key "code"; any further
                    // codes in the list are ignored.
                    params["code"] = (codes[0] as Barcode).rawValue.toString()
                    val latitude = fragment.locationManager.latitude()
                    // The call is enqueued asynchronously together with the current latitude and
                    // longitude, and its response goes to a CallbackAdapter of kind 4 bound to the
                    // fragment.
                    service.generateCarWashCode(params, latitude, fragment.locationManager.longitude())
                        .enqueue(CallbackAdapter(fragment, 4))
                }
                return Unit
            }

            2 -> {
                val playerView = first as PlayerView
                val player = second as Player
                // Attaches the player to the view and returns a PlayerViewDisposer of kind 0
                // wrapping the view; kind 6 does the same for an ExoPlayer with disposer kind 1.
                playerView.player = player
                return PlayerViewDisposer(playerView, 0)
            }

            3 -> {
                val onEvent = second as Function2<*, *, *>
                // The observer wraps the two-argument callback, and the returned ObserverDisposer
                // of kind 0 keeps both the owner and the observer so they stay reachable together.
                val observer = LifecycleCallbackObserver(onEvent, 0)
                val owner = first as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return ObserverDisposer(0, owner, observer)
            }

            4 -> {
                val player = first as Player
                val callback = second as PlayerEventCallback
                val listener = PlayerListener(callback)
                (player as R2.E_2).L.a(listener)
                // Disposer kind 1 pairs the player with its listener, while kind 0 is used for the
                // lifecycle observer in branch 3.
                return ObserverDisposer(1, player, listener)
            }

            5 -> {
                val binding = value as RtToolbarNewBinding
                val screenType = first as ScreenType
                // Toolbar clicks go to a CallbackAdapter of kind 5 wrapping the back dispatcher;
                // the header title is fixed and the screen type comes from first.
                val listener = CallbackAdapter(second as BackNavigator, 5)
                binding.toolbar.setListener(listener)
                binding.toolbar.bindHeader("Upload Clips", null, screenType)
                return Unit
            }

            6 -> {
                val playerView = first as PlayerView
                val player = second as ExoPlayer
                playerView.player = player
                return PlayerViewDisposer(playerView, 1)
            }

            7 -> {
                val uri = value as Uri?
                val selectedMedia = second as MutableState<MediaInfo?>
                // A null Uri means nothing was picked, so only a debug log runs and the selected
                // media state keeps its old value.
                if (uri != null) {
                    val viewModel = first as ClipsViewModel
                    val contentResolver = viewModel.context.contentResolver
                    // Each missing piece falls back to "unknown" on its own; when the resolver
                    // reports no type, the extension lookup is then made with "unknown" as the
                    // MIME type.
                    val type = contentResolver.getType(uri) ?: "unknown"
                    val name = ClipsViewModel.queryFileName(contentResolver, uri) ?: "unknown"
                    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "unknown"
                    val info = MediaInfo(uri, name, type, extension)
                    uri.toString()
                    AppLog.tree.debug(arrayOf<Any>())
                    // The state is set before the upload job is launched, so readers of it see the
                    // new selection while UploadJob is still running.
                    selectedMedia.value = info
                    viewModel.viewModelScope.launch(
                        block = UploadJob(viewModel, info, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    AppLog.tree.debug(arrayOf<Any>())
                }
                return Unit
            }

            8 -> {
                val player = second as ExoPlayer
                val info = first as MediaInfo?
                if (info != null) {
                    val mimeType = info.mimeType
                    // Only MIME types starting with "video" (case-sensitive, since ignoreCase is
                    // false) are loaded into the player; for any other type or a null info the
                    // player is left as it was.
                    if (mimeType != null && mimeType.startsWith("video", false)) {
                        val impl = player as R2.E_2
                        impl.x0()
                        val basePlayer = player as C6.y0_2
                        basePlayer.p()
                        basePlayer.J(MediaItem.fromUri(info.uri))
                        impl.k0()
                        impl.s0(true)
                    }
                }
                // The releaser wraps the player in every case, including when nothing new was
                // loaded.
                return PlayerReleaser(player, 1)
            }

            9 -> {
                val shouldAsk = value as Boolean
                val reviewManager = first as ReviewManager
                val host = second as ReviewHost
                // A false value skips the request; otherwise the review flow request completes
                // asynchronously and its result goes to a TaskCompleteListener of kind 24 holding
                // the manager and the host.
                if (shouldAsk) {
                    val request = reviewManager.requestReviewFlow()
                    request.addOnCompleteListener(TaskCompleteListener(24, reviewManager, host))
                }
                return Unit
            }

            10 -> {
                val loading = value as Boolean
                val dialogRef = first as Ref.ObjectRef<Dialog?>
                val fragment = second as SwipeRefreshFragment
                // True creates a loader dialog and stores it in the shared ref; false cancels
                // whatever dialog the ref holds, and the safe call does nothing if none was ever
                // created.
                if (loading) {
                    dialogRef.element = Dialogs.createLoaderDialog(fragment.requireContext(), true)
                } else {
                    val dialog = dialogRef.element
                    dialog?.cancel()
                }
                // The swipe indicator mirrors the flag in both cases.
                fragment.binding.swipeRefresh.isRefreshing = loading
                return Unit
            }

            11 -> {
                val state = value as Pair<*, *>
                val binding = first as LoginSignUpBinding
                val activity = second as LoginSignUpActivity
                // The pair's first element is the loading flag; the whole pair is passed on to
                // LoginStateJob.
                binding.loader.visibility = if (state.first as Boolean) View.VISIBLE else View.GONE
                activity.lifecycleScope.launch(
                    block = LoginStateJob(activity, binding, state, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            12 -> {
                val location = value as Location
                val fragment = first as StoreMapFragment
                // Exactly 0.0, 0.0 is treated as having no fix: with no fix, no selected store and
                // no permission a fallback feature may open, with both coordinates non-zero the
                // map moves there, and any other mix does nothing, e.g. latitude 0.0 with
                // longitude 5.0, or 0.0, 0.0 while a store is selected.
                if (fragment.viewModel.selectedStore == null && !fragment.hasLocationPermission() &&
                    location.longitude == 0.0 && location.latitude == 0.0
                ) {
                    val version = second as AppVersion?
                    val noDefaultStoreNoGps = version?.appConfig?.noDefaultStoreNoGps
                    // The fallback opens only when the app config names a feature and the
                    // "route_additional_data" argument gives no filters object.
                    val data = JsonConverter().fromJson(
                        AppliedFiltersData::class.java,
                        fragment.requireArguments().getString("route_additional_data")
                    ) as AppliedFiltersData?
                    if (noDefaultStoreNoGps != null && data == null) {
                        // A null activity skips the feature; the plain cast still throws if the
                        // activity is of another type.
                        val activity = fragment.activity as MainActivity?
                        if (activity != null) {
                            val feature = Feature(noDefaultStoreNoGps)
                            activity.openFeature(feature, null)
                        }
                    }
                } else if (location.longitude != 0.0 && location.latitude != 0.0) {
                    // mapPadding is passed as the last argument of createCameraUpdate, next to the
                    // screen width in pixels.
                    val zoom = fragment.viewModel.mapPadding
                    fragment.googleMap.moveCamera(
                        createCameraUpdate(
                            LatLng(location.latitude, location.longitude),
                            fragment.resources.displayMetrics.widthPixels, zoom
                        )
                    )
                }
                return Unit
            }

            13 -> {
                val response = value as FindAutocompletePredictionsResponse
                val fragment = first as StoreListMapFragment
                val adapter = second as ArrayAdapter<String>
                // The adapter gets each prediction's full text, and the fragment keeps the raw
                // predictions in the same order.
                val suggestions = response.autocompletePredictions.map { it.getFullText(null).toString() }
                fragment.predictions = response.autocompletePredictions
                // clear followed by addAll replaces the whole suggestion list before the view is
                // told to refresh.
                adapter.clear()
                adapter.addAll(suggestions)
                adapter.notifyDataSetChanged()
                return Unit
            }

            14 -> {
                val location = value as Location
                val fragment = first as StoreListMapFragment
                // Same flow as kind 12, but the gate checks whether location is enabled instead of
                // the permission, and the camera moves on gMap.
                if (fragment.viewModel.selectedStore == null && !fragment.isLocationEnabled() &&
                    location.longitude == 0.0 && location.latitude == 0.0
                ) {
                    val version = second as AppVersion?
                    val noDefaultStoreNoGps = version?.appConfig?.noDefaultStoreNoGps
                    val data = JsonConverter().fromJson(
                        AppliedFiltersData::class.java,
                        fragment.requireArguments().getString("route_additional_data")
                    ) as AppliedFiltersData?
                    if (noDefaultStoreNoGps != null && data == null) {
                        // The safe cast also skips an activity that is not a MainActivity, unlike
                        // the plain cast in kind 12.
                        val activity = fragment.activity as? MainActivity
                        if (activity != null) {
                            val feature = Feature(noDefaultStoreNoGps)
                            activity.openFeature(feature, null)
                        }
                    }
                } else if (location.longitude != 0.0 && location.latitude != 0.0) {
                    val zoom = fragment.viewModel.mapPadding
                    fragment.gMap.moveCamera(
                        createCameraUpdate(
                            LatLng(location.latitude, location.longitude),
                            fragment.resources.displayMetrics.widthPixels, zoom
                        )
                    )
                }
                return Unit
            }

            15 -> {
                val list = value as List<*>
                val fragment = first as StoreListMapFragment
                val behavior = second as BottomSheetBehavior<*>
                // An empty list shows a snackbar whose text depends on the selected tab: tab 0
                // gives "No stores were found." and any other tab gives "No favorites saved."; a
                // Reset Filters action is added only when filters are applied.
                if (list.isEmpty()) {
                    val view = fragment.requireActivity().findViewById<View>(R.id.parentContainer)
                    val snackbar = o7.i_2.i(
                        view,
                        if (fragment.binding.listSheet.tabs.selectedTabPosition == 0) "No stores were found."
                        else "No favorites saved.",
                        4000
                    )
                    snackbar.e()
                    if (fragment.viewModel.appliedFilters.value != null) {
                        snackbar.j("Reset Filters", FilterActionClickListener(fragment, FilterActionClickListener.RESET_FILTER))
                    }
                    SnackbarStyler.applyStyle(fragment.requireActivity().applicationContext, snackbar)
                    snackbar.k()
                }
                // The list is still submitted and the markers updated when empty, using the
                // fragment's currentStores rather than the observed list, and any earlier
                // selection is cleared first.
                val currentStores = fragment.currentStores()
                fragment.selectedItem = null
                fragment.selectedPosition = null
                if (fragment.isFirstLoad) {
                    fragment.isFirstLoad = false
                }
                fragment.mAdapter.submitList(currentStores)
                fragment.updateMarkers(currentStores)
                val route = fragment.viewModel.route.value as Route?
                if (route != null) {
                    // With a route present the sheet peeks at half the coordinator height, e.g.
                    // 1800 px gives 900, and the route container replaces the store list.
                    behavior.setPeekHeight((fragment.binding.coordinator.height * 0.5).toInt())
                    fragment.mapsController.drawRouteOnMap(route, true)
                    fragment.binding.routeContainer.visibility = View.VISIBLE
                    fragment.binding.storeListContainer.visibility = View.GONE
                }
                return Unit
            }

            16 -> {
                val event = first as SingleLiveEvent<*>
                val observer = second as Observer<Any?>
                // compareAndSet delivers only while pending is true and clears it in the same
                // atomic step, so each pending value reaches at most one delivery.
                if (event.pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
                return Unit
            }

            17 -> {
                (first as qj.c_2).c.removeCallbacks(second as h3.y_2)
                return Unit
            }

            else -> {
                (first as kotlinx.coroutines.sync.Mutex).unlock(null)
                return Unit
            }
        }
    }
}
