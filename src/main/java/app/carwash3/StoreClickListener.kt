/*
 * Forwards a row's tap to the holder's listener; kind fixes the branch, and kind 2 reads the
 * toggle's checked state as of the tap.
 */
package app.carwash3

import android.view.View
import com.torlarel.app.store.models.Place

/** A store row's taps: 0 the row, 1 its go-to-store button, 2 its favourite toggle. */
class StoreClickListener(val holder: StoreItemViewHolder, val place: Place, val kind: Int) : View.OnClickListener {
    /**
     * Takes place first and always builds the kind 1 listener.
     */
    constructor(place: Place, holder: StoreItemViewHolder) : this(holder, place, 1)

    override fun onClick(v: View) {
        when (kind) {
            0 -> holder.listener.onStoreSelected(place)
            1 -> holder.listener.onGoToStore(place, holder)
            else -> holder.listener.onFavoriteChanged(place, holder.binding.favToggle.isChecked)
        }
    }
}
