package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlarel.app.model.OfferClipStatus

/**
 * The offer screens' shared state, kept by the activity: the last clip status of an offer, which
 * an offer's details screen shows (its add button, an animation) as it changes.
 */
class ViewModelHolder : ViewModel() {
    val offerStatus = MutableLiveData<OfferClipStatus>()
}
