/*
 * Receives a loaded bitmap and turns it into two marker icons for one place, a default one and a
 * selected one. It draws the bitmap into two prepared icon views on the host fragment, then
 * renders each view to a bitmap. The variant chooses the host: 0 casts it to StoreListMapFragment,
 * and any other value casts it to StoreNavigationMapFragment. Both branches run the same steps
 * against that fragment's own bindings and selected marker. Both icons are stored on the place,
 * the marker gets the icon matching its selection state, and the place may then be selected.
 */
package app.carwash3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MarkerIconFactory
import com.paytronix.parkers.R
import com.torlarel.app.store.models.Place
import diagnostics.ErrorHooks
import app.util.DimensionUtils
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition
import app.logging.Analytics
import com.google.android.gms.maps.model.Marker as MapMarker
import viewutils.ViewBitmaps

/**
 * cornerRadius rounds the icon image: all four corners without a price, only the top two with one.
 * callback is the marker to update; when it is null the icon update is skipped, but selectPlace
 * still receives null if selection applies.
 */
class MarkerIconTarget(
    private val host: Fragment,
    private val place: Place,
    private val cornerRadius: Float,
    private val callback: MapMarker?,
    private val selectOnLoad: Boolean,
    private val variant: Int
) : ImageLoadTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        // If the variant does not match the host's actual type, the cast throws
        // ClassCastException.
        when (variant) {
            0 -> {
                (host as StoreListMapFragment).apply {
                    // The default icon's width depends on whether a price label is shown: 42 dp
                    // when gas_price is null or empty, and 58 dp when it has text, e.g. "3.459".
                    val width = DimensionUtils.dpToPx(
                        requireContext(), if (place.store.map?.gas_price.isNullOrEmpty()) {
                            42
                        } else {
                            58
                        }
                    ).toInt()

                    // The selected icon is 26 dp wider in both cases: 68 dp without a price and 84
                    // dp with one.
                    val selectedWidth = DimensionUtils.dpToPx(
                        requireContext(), if (place.store.map?.gas_price.isNullOrEmpty()) {
                            68
                        } else {
                            84
                        }
                    ).toInt()

                    // The badge shows for a favorite or a default store, and the star image wins
                    // when the store is default, even if it is also a favorite. INVISIBLE rather
                    // than GONE keeps the badge's space in the layout.
                    defaultIconViewBinding.apply {
                        favoriteBadge.visibility =
                            if (place.store.user_favorite || place.store.default_store) View.VISIBLE else View.INVISIBLE
                        favoriteBadge.setImageResource(
                            if (place.store.default_store) R.drawable.ic_star_badge else R.drawable.ic_fav_badge)
                    }
                    selectedIconViewBinding.apply {
                        favoriteBadge.visibility =
                            if (place.store.user_favorite || place.store.default_store) View.VISIBLE else View.INVISIBLE
                        favoriteBadge.setImageResource(
                            if (place.store.default_store) R.drawable.ic_star_badge else R.drawable.ic_fav_badge)
                    }
                    val gasPrice = place.store.map?.gas_price

                    // With no price, the label is removed from the layout and the image is rounded
                    // on all four corners.
                    if (gasPrice.isNullOrEmpty()) {
                        defaultIconViewBinding.price.visibility = View.GONE
                        selectedIconViewBinding.price.visibility = View.GONE

                        defaultIconViewBinding.icon.shapeAppearanceModel = defaultIconViewBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(cornerRadius)
                            .build()
                        selectedIconViewBinding.icon.shapeAppearanceModel = selectedIconViewBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(cornerRadius)
                            .build()

                    } else {
                        // A price longer than five characters is cut to its first five, so
                        // "3.4599" becomes "3.459"; a price of five or fewer characters is kept
                        // whole.
                        val price =
                            if (gasPrice.length > 5){
                                gasPrice.substring(0,5)
                            }  else {
                                gasPrice
                            }

                        defaultIconViewBinding.price.visibility = View.VISIBLE
                        defaultIconViewBinding.price.text = price

                        selectedIconViewBinding.price.visibility = View.VISIBLE
                        selectedIconViewBinding.price.text = price

                        // With a price, only the top corners are set; the bottom corners keep
                        // whatever size the shape model already had.
                        defaultIconViewBinding.icon.shapeAppearanceModel = defaultIconViewBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setTopLeftCornerSize(cornerRadius)
                            .setTopRightCornerSize(cornerRadius)
                            .build()
                        selectedIconViewBinding.icon.shapeAppearanceModel = selectedIconViewBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setTopLeftCornerSize(cornerRadius)
                            .setTopRightCornerSize(cornerRadius)
                            .build()
                    }

                    // The views are rendered only after the badge, price and shape are set, so
                    // each snapshot includes them.
                    defaultIconViewBinding.icon.setImageBitmap(bitmap)
                    // The default icon is rendered with 42 dp and the width chosen above; the
                    // selected one below uses 58 dp and selectedWidth.
                    val defaultIcon = ViewBitmaps.createBitmapFromView(
                        defaultIconViewBinding.root,
                        DimensionUtils.dpToPx(requireContext(), 42).toInt(), width
                    )
                    // Both icons are stored on the place before the marker update, so they stay
                    // there even if that update throws.
                    place.defaultIcon = defaultIcon

                    selectedIconViewBinding.icon.setImageBitmap(bitmap)
                    val selectedIcon = ViewBitmaps.createBitmapFromView(
                        selectedIconViewBinding.root,
                        DimensionUtils.dpToPx(requireContext(), 58).toInt(), selectedWidth
                    )
                    place.selectedIcon = selectedIcon

                    // An IllegalArgumentException from setting the icon or selecting the place is
                    // caught and reported as a handled error instead of escaping the load
                    // callback.
                    try {
                        callback?.setIcon(
                            MarkerIconFactory.fromBitmap(
                                if (callback == selectedIconTarget) {
                                    selectedIcon
                                } else {
                                    defaultIcon
                                }
                            )
                        )
                        // On this screen, a default store is selected whenever its icon loads, and
                        // so is any place loaded with selectOnLoad.
                        if (selectOnLoad || place.store.default_store) {
                            selectPlace(place, callback)
                        }
                    } catch (e: IllegalArgumentException) {
                        Analytics.Companion
                        ErrorHooks.reportHandledError()
                    }
                }
            }
            else -> {
                (host as StoreNavigationMapFragment).apply {
                    val width = DimensionUtils.dpToPx(
                        requireContext(), if (place.store.map?.gas_price.isNullOrEmpty()) {
                            42
                        } else {
                            58
                        }
                    ).toInt()

                    val selectedWidth = DimensionUtils.dpToPx(
                        requireContext(), if (place.store.map?.gas_price.isNullOrEmpty()) {
                            68
                        } else {
                            84
                        }
                    ).toInt()

                    defaultIconBinding.apply {
                        favoriteBadge.visibility =
                            if (place.store.user_favorite || place.store.default_store) View.VISIBLE else View.INVISIBLE
                        favoriteBadge.setImageResource(
                            if (place.store.default_store) R.drawable.ic_star_badge else R.drawable.ic_fav_badge)
                    }
                    selectedIconBinding.apply {
                        favoriteBadge.visibility =
                            if (place.store.user_favorite || place.store.default_store) View.VISIBLE else View.INVISIBLE
                        favoriteBadge.setImageResource(
                            if (place.store.default_store) R.drawable.ic_star_badge else R.drawable.ic_fav_badge)
                    }
                    val gasPrice = place.store.map?.gas_price

                    if (gasPrice.isNullOrEmpty()) {
                        defaultIconBinding.price.visibility = View.GONE
                        selectedIconBinding.price.visibility = View.GONE

                        defaultIconBinding.icon.shapeAppearanceModel = defaultIconBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(cornerRadius)
                            .build()
                        selectedIconBinding.icon.shapeAppearanceModel = selectedIconBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setAllCornerSizes(cornerRadius)
                            .build()

                    } else {
                        val price =
                            if (gasPrice.length > 5){
                                gasPrice.substring(0,5)
                            }  else {
                                gasPrice
                            }

                        defaultIconBinding.price.visibility = View.VISIBLE
                        defaultIconBinding.price.text = price

                        selectedIconBinding.price.visibility = View.VISIBLE
                        selectedIconBinding.price.text = price

                        defaultIconBinding.icon.shapeAppearanceModel = defaultIconBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setTopLeftCornerSize(cornerRadius)
                            .setTopRightCornerSize(cornerRadius)
                            .build()
                        selectedIconBinding.icon.shapeAppearanceModel = selectedIconBinding.icon.shapeAppearanceModel
                            .toBuilder()
                            .setTopLeftCornerSize(cornerRadius)
                            .setTopRightCornerSize(cornerRadius)
                            .build()
                    }

                    defaultIconBinding.icon.setImageBitmap(bitmap)
                    val defaultIcon = ViewBitmaps.createBitmapFromView(
                        defaultIconBinding.root,
                        DimensionUtils.dpToPx(requireContext(), 42).toInt(), width
                    )
                    place.defaultIcon = defaultIcon

                    selectedIconBinding.icon.setImageBitmap(bitmap)
                    val selectedIcon = ViewBitmaps.createBitmapFromView(
                        selectedIconBinding.root,
                        DimensionUtils.dpToPx(requireContext(), 58).toInt(), selectedWidth
                    )
                    place.selectedIcon = selectedIcon

                    try {
                        callback?.setIcon(MarkerIconFactory.fromBitmap(
                            if (callback == selectedMarker) {
                                selectedIcon
                            } else {
                                defaultIcon
                            }
                        ))
                        // This differs from variant 0: a default store is auto-selected only while
                        // nearestPlace is null. Because && binds tighter than ||, selectOnLoad
                        // alone still selects.
                        if (selectOnLoad || nearestPlace == null && place.store.default_store) {
                            selectPlace(place, callback)
                        }
                    } catch (e: IllegalArgumentException) {
                        Analytics.Companion
                        ErrorHooks.reportHandledError()
                    }
                }
            }
        }
    }

    /**
     * A failed load leaves the marker and the place's icons as they were.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {

    }

    /**
     * Clearing the load also changes nothing here.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
