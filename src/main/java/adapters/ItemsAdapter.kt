package adapters

import com.torlarel.app.fragment.DetailsFragment

/** The item list of a details screen; its rows reach the screen through [fragment] (TaskDispatcher.onConfirmed). */
open class ItemsAdapter(@JvmField val fragment: DetailsFragment)
