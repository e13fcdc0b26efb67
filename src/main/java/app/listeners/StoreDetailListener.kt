package app.listeners

import com.torlarel.app.model.StoreData

/** Shows a store's details, as the main screen does in a preview dialog. */
interface StoreDetailListener {
    fun showStoreDetail(store: StoreData)
}
