package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The creation extras an activity's view models are made with; the activity fills them on create
 * and clears them on destroy, so they never outlive it.
 */
class ViewModelHelper {
    @JvmField
    var extras: CreationExtras? = null
}
